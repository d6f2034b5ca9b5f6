package unnamed;

import com.rennonix.ga.client.guild.GuildRevisionFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user came into a guild or left one: the guild tab adds or drops the guild's home page.
 */
public class RevisionChangeHandler implements IGuildEvent.GuildRevisionChangeInGuild {

    private final GuildRevisionFragment fragment;

    public RevisionChangeHandler(GuildRevisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChangeInGuild(boolean inGuild) {
        fragment.onGuildStateChanged(inGuild);
    }
}
