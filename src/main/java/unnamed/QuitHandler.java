package unnamed;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.guild.GuildMainFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user left his guild: the guild tab shows the empty page.
 */
public class QuitHandler implements IGuildEvent.GuildQuitEvent {

    private final GuildMainFragment fragment;

    public QuitHandler(GuildMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildQuit(long guildId) {
        Log.i(GuildMainFragment.logTagOf(fragment), "left guild " + guildId);
        GuildMainFragment.updateContentOf(fragment);
    }
}
