/*
 * Opens the topic page's comment input when the comment button is tapped, but only when the user
 * has joined the circle.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

/**
 * "评论": members of the circle get the comment input, with the keyboard.
 */
public class CommentButtonClickListener implements View.OnClickListener {

    private final GameCircleItemDetailFragment fragment;

    public CommentButtonClickListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (GameCircleItemDetailFragment.isCircleNotJoined(fragment)) {
            return;
        }
        GameCircleItemDetailFragment.showCommentInput(fragment);
        // The input is shown before the keyboard is asked for, so the keyboard opens on a visible
        // input view.
        ToastUtil.showKeyboard(fragment.getActivity(), fragment.commentInputBar.inputView);
    }
}
