/*
 * Posted to run later: refills the comment picture strip from CommentInputBar's pending pictures,
 * then makes its container visible.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

/**
 * Back on the topic page with pictures picked for the comment: their strip shows again.
 */
public class ResumeShowRunnable implements Runnable {

    private final GameCircleItemDetailFragment fragment;

    public ResumeShowRunnable(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View view = fragment.getView();
        // The runnable may run after the fragment's view is gone; getView is then null and nothing
        // is touched.
        if (view == null) {
            return;
        }
        fragment.pictureAdapter.setPictures(CommentInputBar.getPendingPictures());
        // Tells the adapter its data changed, so the strip redraws with the new list.
        fragment.pictureAdapter.notifyDataSetChanged();
        view.findViewById(R.id.comment_picture_container).setVisibility(View.VISIBLE);
    }
}
