package unnamed;

import com.rennonix.ga.client.guild.search.BaseGuildSearchFragment;

/**
 * The biggest guilds arrived: the search page lists them.
 */
public class TopGuildListCallback extends GameSearchCallback {

    public TopGuildListCallback(Object owner, BaseGuildSearchFragment fragment) {
        super(owner, fragment);
    }
}
