/*
 * Click handler that passes a tap on its view to the topic detail fragment's static share routine,
 * along with the fragment it was built with.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

/**
 * "分享": shares the topic.
 */
public class ShareButtonClickListener implements View.OnClickListener {

    /**
     * Strongly held, so the fragment stays referenced for as long as a view keeps this listener.
     */
    private final GameCircleItemDetailFragment fragment;

    public ShareButtonClickListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GameCircleItemDetailFragment.shareTopic(fragment);
    }
}
