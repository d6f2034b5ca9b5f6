package unnamed;

import com.rennonix.ga.client.guild.info.GuildInfoDetailActivity;
import com.rennonix.ga.model.guild.GuildDetailInfo;

/**
 * Another guild's details arrived: the info page shows them; a refusal (e.g. no such guild) shows
 * the server's message.
 */
public class GuildInfoRequestCallback extends ShareCallback {

    private final GuildInfoDetailActivity activity;

    public GuildInfoRequestCallback(Object owner, GuildInfoDetailActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastUtil.showToast(activity, message);
            return;
        }
        activity.guildInfo = (GuildDetailInfo) data[0];
        activity.setContent();
    }
}
