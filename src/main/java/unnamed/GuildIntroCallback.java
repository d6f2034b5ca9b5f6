package unnamed;

import com.rennonix.ga.client.guild.home.other.GuildIntroFragment;

/** Another guild's detail came: its intro part shows the description. */
public class GuildIntroCallback extends GuildDetailCallback {

    public GuildIntroCallback(Object owner, GuildIntroFragment fragment) {
        super(owner, info -> {
            GuildIntroFragment.setGuildDetail(fragment, info);
            GuildIntroFragment.refreshDescription(fragment);
        });
    }
}
