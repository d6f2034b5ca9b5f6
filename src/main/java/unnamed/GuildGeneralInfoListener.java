/*
 * Refreshes the overview card's header when the guild's general info changes. It uses the details
 * the guild manager holds for the fragment's guild id.
 */
package unnamed;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's general info changed: the card's header (name, id, manifesto) shows it again.
 */
public class GuildGeneralInfoListener implements IGuildEvent.MyGuildGeneralInfoChangeEvent {

    private final GuildInfoOverviewFragment fragment;

    public GuildGeneralInfoListener(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyGuildGeneralInfoChange() {
        GuildDetailInfo info = ServiceLocator.getGuildManager().getGuildInfo(GuildInfoOverviewFragment.getGuildId(fragment));
        // If the manager has no details for that id, the header keeps its old content.
        if (info != null) {
            GuildInfoOverviewFragment.updateGuildHeader(fragment, info);
        }
    }
}
