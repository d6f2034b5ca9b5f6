package unnamed;

import com.rennonix.ga.client.guild.home.other.GuildPresidentFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;

/** Another guild's detail came: its president part shows the chairman. */
public class GuildPresidentCallback extends ShareCallback {

    private final GuildPresidentFragment fragment;

    public GuildPresidentCallback(Object owner, GuildPresidentFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0 || data.length == 0 || data[0] == null) {
            return;
        }
        GuildDetailInfo info = (GuildDetailInfo) data[0];
        GuildPresidentFragment.setGuildDetail(fragment, info);
        GuildPresidentFragment.refreshPresident(fragment);
    }
}
