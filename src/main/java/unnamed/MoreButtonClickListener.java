/*
 * Opens the game circle topic's operations sheet when the "more" button is clicked.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

/**
 * "更多": the topic's operations sheet, once the topic is there.
 */
public class MoreButtonClickListener implements View.OnClickListener {

    private final GameCircleItemDetailFragment fragment;

    public MoreButtonClickListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Before the topic has loaded, topicInfo is null and the click does nothing.
        if (fragment.topicInfo != null) {
            GameCircleItemDetailFragment.showOperationDialog(fragment);
        }
    }
}
