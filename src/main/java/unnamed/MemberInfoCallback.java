package unnamed;

import com.rennonix.ga.client.guild.game.GuildGameMemberDownloadListActivity;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.List;

/**
 * The downloading members' info arrived: the page lists them.
 */
public class MemberInfoCallback extends ShareCallback {

    private final GuildGameMemberDownloadListActivity activity;

    public MemberInfoCallback(Object owner, GuildGameMemberDownloadListActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastUtil.showToast(activity, message);
            return;
        }
        activity.memberInfos = (List<GuildMemberInfo>) data[0];
        activity.adapter.refresh();
    }
}
