package unnamed;

import android.support.v7.widget.RecyclerView;

import com.rennonix.ga.client.guild.GuildRevisionNoticeFragment;

/**
 * Scrolling the announcements: keeps the distance scrolled, and at the list's end asks for the
 * next page (unless the last page came short).
 */
public class AnnScrollListener extends RecyclerView.OnScrollListener {

    private final GuildRevisionNoticeFragment fragment;
    private int requestedFrom = -1;

    public AnnScrollListener(GuildRevisionNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GuildRevisionNoticeFragment.setScrollDistance(fragment, GuildRevisionNoticeFragment.getScrollDistance(fragment) + dy);
        int count = fragment.adapter.getItemCount();
        boolean atEnd = fragment.layoutManager.findLastVisibleItemPosition() >= count - 1;
        if (dy > 0 && atEnd && count > 0 && count % GuildAnnService.PAGE_SIZE == 0 && requestedFrom != count) {
            requestedFrom = count;
            ServiceLocator.getService(GuildAnnService.class).requestGuildTribeAnn(count, new AnnRequestCallback(fragment, fragment));
        }
    }
}
