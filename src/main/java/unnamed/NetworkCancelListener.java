package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

/**
 * Cancel on the topic page's "not on Wi-Fi" dialog: it closes, nothing downloads.
 */
public class NetworkCancelListener implements View.OnClickListener {

    private final GameCircleItemDetailFragment fragment;

    public NetworkCancelListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.networkDialog.dismiss();
    }
}
