/*
 * Opens the TT mall page from either the me page or the older discovery page; both constructors
 * fill one Fragment field.
 */
package unnamed;

import android.view.View;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.gamecircles.GameCirclesFragment;
import com.rennonix.ga.client.user.info.MySelfFragment;

/**
 * The TT mall entry opens the mall's page.
 */
public class TTMallClickListener implements View.OnClickListener {

    private final Fragment fragment;

    public TTMallClickListener(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    public TTMallClickListener(GameCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The URL is read on each click, so a changed mall entry applies without a new listener.
        IntentRouter.toTTMall(fragment.getActivity(), ServiceLocator.getMutualBizManager().getTTMallUrl());
    }
}
