package unnamed;

import com.rennonix.ga.client.guild.home.other.GuildPresidentFragment;

/** Another guild's detail came: its president part shows the chairman. */
public class GuildPresidentCallback extends GuildDetailCallback {

    public GuildPresidentCallback(Object owner, GuildPresidentFragment fragment) {
        super(owner, info -> {
            GuildPresidentFragment.setGuildDetail(fragment, info);
            GuildPresidentFragment.refreshPresident(fragment);
        });
    }
}
