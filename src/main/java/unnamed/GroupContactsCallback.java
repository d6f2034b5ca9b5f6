package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.GroupContactActivity;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's guild groups came: the group contacts page shows them in their section (none on a
 * refusal), and the number of groups.
 */
public class GroupContactsCallback extends ShareCallback {

    private final GroupContactActivity activity;

    public GroupContactsCallback(Object owner, GroupContactActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        List<GroupContact> groups = new ArrayList<>();
        if (code == 0) {
            for (GuildGroupInfo info : (List<GuildGroupInfo>) data[0]) {
                groups.add(new GroupContact(info.groupId, info.groupAccount, info.name, info.memberCount));
            }
        }
        activity.groupContactsMap.put(activity.guildGroupName, groups);
        int count = activity.groupAdapter.refresh();
        activity.headerCountView.setText(activity.getString(R.string.contact_group_count, count));
    }
}
