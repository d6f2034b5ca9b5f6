package unnamed;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.guild.GuildSearchMainFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user joined a guild while on the guild search page: noted in the log (the guild tab switches
 * to the guild's home).
 */
public class GuildJoinListener implements IGuildEvent.GuildJoinEvent {

    private final GuildSearchMainFragment fragment;

    public GuildJoinListener(GuildSearchMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildJoin(long guildId) {
        Log.i(GuildSearchMainFragment.getLogTag(fragment), "joined guild " + guildId);
    }
}
