package unnamed;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * An adapter for PullToRefreshStickyListView: list items with a header view per group.
 */
public interface StickyHeaderAdapter extends StickyListHeadersAdapter {
}
