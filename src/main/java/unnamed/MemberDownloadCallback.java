/*
 * Handles the answer to the members' download request. It first cancels any toast on screen. On a
 * nonzero code it shows the server's message; on success it hands data[0], a list of download
 * records, to the activity's setData.
 */
package unnamed;

import com.rennonix.ga.client.guild.game.GuildGameMemberDownloadListActivity;
import com.rennonix.ga.model.game.GuildMemberGameDownloadInfo;

import java.util.List;

/**
 * The members' downloads arrived: the page reads who they are; a refusal shows the server's
 * message.
 */
public class MemberDownloadCallback extends ShareCallback {

    private final GuildGameMemberDownloadListActivity activity;

    public MemberDownloadCallback(Object owner, GuildGameMemberDownloadListActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        ToastUtil.cancel();
        if (code != 0) {
            ToastUtil.showToast(activity, message);
            return;
        }
        activity.setData((List<GuildMemberGameDownloadInfo>) data[0]);
    }
}
