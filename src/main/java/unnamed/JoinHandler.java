package unnamed;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.guild.GuildMainFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user joined a guild: the guild tab shows the guild's home.
 */
public class JoinHandler implements IGuildEvent.GuildJoinEvent {

    private final GuildMainFragment fragment;

    public JoinHandler(GuildMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildJoin(long guildId) {
        Log.i(GuildMainFragment.logTagOf(fragment), "joined guild " + guildId);
        GuildMainFragment.updateContentOf(fragment);
    }
}
