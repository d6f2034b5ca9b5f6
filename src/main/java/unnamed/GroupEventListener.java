package unnamed;

import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's groups changed: the groups card shows them again.
 */
public class GroupEventListener implements IGuildEvent.GuildGroupEvent {

    private final Object host;

    public GroupEventListener(GuildGroupOverviewFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onGuildGroupChange() {
        if (host instanceof GuildGroupOverviewFragment && ((GuildGroupOverviewFragment) host).isAdded()) {
            ((GuildGroupOverviewFragment) host).updateView();
        }
    }
}
