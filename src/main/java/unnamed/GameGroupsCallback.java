/*
 * Takes the answer to the guild's game group request for the delete page. A nonzero code toasts
 * the message and leaves the list as it is. A zero code hands the first data item to the page's
 * adapter.
 */
package unnamed;

import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import java.util.List;

/** The guild's game groups came: the delete page lists them; a refusal is toasted. */
public class GameGroupsCallback extends ShareCallback {

    private final GuildGameGroupDeleteActivity activity;

    public GameGroupsCallback(Object owner, GuildGameGroupDeleteActivity activity) {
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
        // The first data item must be the list of groups, because the cast is not checked.
        activity.adapter.setData((List<GuildGroupInfo>) data[0]);
    }
}
