/*
 * Refreshes a guild info card when the guild's extra info changes. It reads the detail of the
 * card's guild from the guild manager, redraws the card's notice section and header from it, and
 * then updates the star level.
 */
package unnamed;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's extra info changed: the card shows its notice and star level again.
 */
public class GuildExtraInfoListener2 implements IGuildEvent.MyGuildExtraInfoChangeEvent {

    private final GuildInfoOverviewFragment fragment;

    public GuildExtraInfoListener2(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyGuildExtraInfoChange() {
        GuildDetailInfo info = ServiceLocator.getGuildManager().getGuildInfo(GuildInfoOverviewFragment.getGuildId(fragment));
        // When no detail is held for the guild, only the star level is updated.
        if (info != null) {
            GuildInfoOverviewFragment.updateNoticeSection(fragment, info);
            GuildInfoOverviewFragment.updateGuildHeader(fragment, info);
        }
        GuildInfoOverviewFragment.updateStarLevel(fragment);
    }
}
