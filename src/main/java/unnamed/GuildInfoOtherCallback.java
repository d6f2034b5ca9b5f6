package unnamed;

import com.rennonix.ga.client.guild.home.other.GuildInfoOtherFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;

/** Another guild's detail came: its info part shows name, id, members, gifts and manifesto. */
public class GuildInfoOtherCallback extends ShareCallback {

    private final GuildInfoOtherFragment fragment;

    public GuildInfoOtherCallback(Object owner, GuildInfoOtherFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0 || data.length == 0 || data[0] == null) {
            return;
        }
        GuildDetailInfo info = (GuildDetailInfo) data[0];
        GuildInfoOtherFragment.setGuildInfo(fragment, info);
        GuildInfoOtherFragment.updateGuildInfo(fragment, info);
    }
}
