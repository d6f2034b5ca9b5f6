/*
 * Handles a tap on the guild overview's notice entry: it looks up the cached guild by the
 * fragment's guild id, opens the notice detail page when that guild has a notice, and then marks
 * the notice read.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;

/**
 * The notice entry: opens the guild's current notice and takes it as read.
 */
public class NoticeEntryClickListener implements View.OnClickListener {

    private final GuildInfoOverviewFragment fragment;

    public NoticeEntryClickListener(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GuildDetailInfo guild = ServiceLocator.getGuildManager().getGuildInfo(GuildInfoOverviewFragment.getGuildId(fragment));
        if (guild != null && guild.notice != null) {
            GuildPages.openNoticeDetail(fragment.getActivity(), guild.notice);
        }
        // This sits outside the null check, so the read marking runs on every tap, whether or not
        // there was a notice to open.
        GuildInfoOverviewFragment.markNoticeRead(fragment);
    }
}
