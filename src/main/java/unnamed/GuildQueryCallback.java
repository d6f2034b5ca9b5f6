package unnamed;

import com.rennonix.ga.client.guild.search.GuildHandleActivity;
import com.rennonix.ga.model.guild.GuildBaseInfo;

import java.util.List;

/**
 * The guilds kept on the device arrived: the page lists them (its title says what it shows).
 */
public class GuildQueryCallback {

    private final GuildHandleActivity activity;

    public GuildQueryCallback(GuildHandleActivity activity) {
        this.activity = activity;
    }

    public void onGuilds(List<GuildBaseInfo> guilds) {
        if (!activity.isFinishing()) {
            activity.resultAdapter.setGuilds(guilds);
        }
    }
}
