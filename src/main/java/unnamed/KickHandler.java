package unnamed;

import com.rennonix.ga.client.guild.GuildRevisionFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user was removed from his guild: the guild tab drops the guild's home page.
 */
public class KickHandler implements IGuildEvent.GuildKickEvent {

    private final GuildRevisionFragment fragment;

    public KickHandler(GuildRevisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildKick(long guildId) {
        fragment.onGuildStateChanged(ServiceLocator.getGuildManager().isInGuild());
    }
}
