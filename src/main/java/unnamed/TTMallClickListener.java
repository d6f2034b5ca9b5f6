package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.info.MySelfFragment;

/**
 * The TT mall entry opens the mall's page.
 */
public class TTMallClickListener implements View.OnClickListener {

    private final MySelfFragment fragment;

    public TTMallClickListener(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.toTTMall(fragment.getActivity(), ServiceLocator.getMutualBizManager().getTTMallUrl());
    }
}
