/*
 * On a member-count event, looks up the fragment's guild in the guild manager and pushes that
 * guild's member counts into the overview fragment.
 */
package unnamed;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's counts changed: the card shows its members and gifts again.
 */
public class GuildNumbersListener2 implements IGuildEvent.MyGuildNumbersChangeEvent {

    private final GuildInfoOverviewFragment fragment;

    public GuildNumbersListener2(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyGuildNumbersChange() {
        GuildDetailInfo info = ServiceLocator.getGuildManager().getGuildInfo(GuildInfoOverviewFragment.getGuildId(fragment));
        // When the manager has no details for that guild, the card stays as it is until a later
        // event.
        if (info != null) {
            GuildInfoOverviewFragment.updateMemberCounts(fragment, info);
        }
    }
}
