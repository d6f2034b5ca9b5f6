package unnamed;

import com.rennonix.ga.client.guild.overview.GuildNoticeOverviewFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's extra info changed (a notice came or went): the notice card shows it again.
 */
public class NoticeExtraInfoListener implements IGuildEvent.MyGuildExtraInfoChangeEvent {

    private final GuildNoticeOverviewFragment fragment;

    public NoticeExtraInfoListener(GuildNoticeOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyGuildExtraInfoChange() {
        GuildNoticeOverviewFragment.updateNotice(fragment);
    }
}
