package unnamed;

import com.rennonix.ga.client.guild.overview.MyGuildGroupOverviewFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's groups changed: the user's groups card reads them again.
 */
public class GuildGroupEventListener implements IGuildEvent.GuildGroupEvent {

    private final Object host;

    public GuildGroupEventListener(MyGuildGroupOverviewFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onGuildGroupChange() {
        if (host instanceof MyGuildGroupOverviewFragment) {
            MyGuildGroupOverviewFragment.loadGroups((MyGuildGroupOverviewFragment) host);
        }
    }
}
