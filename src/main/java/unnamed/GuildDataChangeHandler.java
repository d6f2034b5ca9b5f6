package unnamed;

import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user came into a (new) guild: the guild home reads the guild's details and redraws.
 */
public class GuildDataChangeHandler implements IGuildEvent.GuildJoinEvent {

    private final EventRegistrar registrar;

    public GuildDataChangeHandler(EventRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onGuildJoin(long guildId) {
        registrar.generalInfoHandler.onMyGuildGeneralInfoChange();
        registrar.source.updateActivityEntry();
    }
}
