/*
 * When the keyboard opens, unchecks the comment bar's emoticon panel toggle so the panel gives
 * way; a closing keyboard changes nothing.
 */
package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;
import com.rennonix.ga.client.widget.base.EmoticonRelativeLayout;

/**
 * The keyboard opened: the emoticon panel gives way (its toggle unchecks).
 */
public class EmoticonKeyBoardListener implements EmoticonRelativeLayout.KeyBoardListener {

    private final GameCircleItemDetailFragment fragment;

    public EmoticonKeyBoardListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyBoardStateChange(boolean shown) {
        // The input bar may not exist yet, in which case the event is ignored.
        if (shown && fragment.commentInputBar != null) {
            fragment.commentInputBar.panelToggle.setChecked(false);
        }
    }
}
