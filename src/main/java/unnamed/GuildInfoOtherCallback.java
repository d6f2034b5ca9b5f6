package unnamed;

import com.rennonix.ga.client.guild.home.other.GuildInfoOtherFragment;

/** Another guild's detail came: its info part shows name, id, members, gifts and manifesto. */
public class GuildInfoOtherCallback extends GuildDetailCallback {

    public GuildInfoOtherCallback(Object owner, GuildInfoOtherFragment fragment) {
        super(owner, info -> {
            GuildInfoOtherFragment.setGuildInfo(fragment, info);
            GuildInfoOtherFragment.updateGuildInfo(fragment, info);
        });
    }
}
