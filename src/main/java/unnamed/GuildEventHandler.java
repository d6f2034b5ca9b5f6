package unnamed;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's unseen news changed: the card looks at its star level again.
 */
public class GuildEventHandler implements IGuildEvent.GuildUpdateEvent {

    private final GuildInfoOverviewFragment fragment;

    public GuildEventHandler(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildUpdate() {
        GuildInfoOverviewFragment.updateStarLevel(fragment);
    }
}
