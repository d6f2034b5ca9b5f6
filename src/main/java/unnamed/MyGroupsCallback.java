package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.group.MyGuildGroupActivity;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import java.util.List;

/**
 * The user's groups arrived (MyGuildGroupActivity): the list shows them and the footer says how
 * many, or that he is in none; a failure is shown and the list keeps what it shows.
 */
public class MyGroupsCallback extends ShareCallback {

    private final MyGuildGroupActivity activity;

    public MyGroupsCallback(Object owner, MyGuildGroupActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.show(activity, message);
            return;
        }
        List<GuildGroupInfo> groups = (List<GuildGroupInfo>) data[0];
        activity.adapter.setGroups(groups);
        activity.footerTextView.setText(groups == null || groups.isEmpty()
                ? activity.getString(R.string.guild_no_my_group)
                : activity.getString(R.string.guild_my_group_count, groups.size()));
    }
}
