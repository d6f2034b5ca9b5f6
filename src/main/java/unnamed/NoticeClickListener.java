/*
 * Looks up the fragment's current notice at click time, not at construction, and opens its detail
 * page.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildNoticeOverviewFragment;
import com.rennonix.ga.model.guild.GuildNoticeInfo;

/**
 * The notice card: opens the notice it shows.
 */
public class NoticeClickListener implements View.OnClickListener {

    private final GuildNoticeOverviewFragment fragment;

    public NoticeClickListener(GuildNoticeOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GuildNoticeInfo notice = GuildNoticeOverviewFragment.getCurrentNotice(fragment);
        // With no current notice, the click is ignored.
        if (notice != null) {
            GuildPages.openNoticeDetail(fragment.getActivity(), notice);
        }
    }
}
