/*
 * Reloads the comments of a game circle item's detail page when a sticky header is tapped.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * A tap on the comments' header brings the comments again.
 */
public class StickyHeaderClickListener implements StickyListHeadersListView.OnHeaderClickListener {

    private final GameCircleItemDetailFragment fragment;

    public StickyHeaderClickListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        // The header, its position, id and stickiness are all ignored, so a tap on any header
        // triggers the same reload.
        CommentAdapter.reload(fragment);
    }
}
