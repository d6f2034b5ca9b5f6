package unnamed;

import com.rennonix.ga.client.guild.home.other.GuildIntroFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;

/** Another guild's detail came: its intro part shows the description. */
public class GuildIntroCallback extends ShareCallback {

    private final GuildIntroFragment fragment;

    public GuildIntroCallback(Object owner, GuildIntroFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0 || data.length == 0 || data[0] == null) {
            return;
        }
        GuildDetailInfo info = (GuildDetailInfo) data[0];
        GuildIntroFragment.setGuildDetail(fragment, info);
        GuildIntroFragment.refreshDescription(fragment);
    }
}
