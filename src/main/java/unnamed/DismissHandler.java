package unnamed;

import com.rennonix.ga.client.guild.GuildRevisionFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user's guild was dissolved: the guild tab drops the guild's home page.
 */
public class DismissHandler implements IGuildEvent.GuildDismissEvent {

    private final GuildRevisionFragment fragment;

    public DismissHandler(GuildRevisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildDismiss(long guildId) {
        fragment.onGuildStateChanged(ServiceLocator.getGuildManager().isInGuild());
    }
}
