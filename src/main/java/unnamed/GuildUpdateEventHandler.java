package unnamed;

import com.rennonix.ga.client.guild.overview.GuildFuncsOverviewFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's unseen news changed: the function entries show their markers again.
 */
public class GuildUpdateEventHandler implements IGuildEvent.GuildUpdateEvent {

    private final GuildFuncsOverviewFragment fragment;

    public GuildUpdateEventHandler(GuildFuncsOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildUpdate() {
        fragment.updateBadges();
    }
}
