package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.R;
import android.app.Activity;
import com.rennonix.ga.client.guild.rights.manage.GuildGroupMangeOverFragment;
import com.rennonix.ga.model.guild.GuildGroupInfo;

/**
 * Group rows. On the manage screen: my groups, the guild's groups, sorting them and deleting game
 * groups each open their screen. In the list of my groups: a tap opens the group's card; in the
 * group contacts, a group's voice room.
 */
public class GroupItemClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final GuildGroupMangeOverFragment fragment;
    private final Activity activity;

    public GroupItemClickListener(GuildGroupMangeOverFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public GroupItemClickListener(Activity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String screen = id == R.id.guild_manage_group_join_item ? "MyGuildGroupActivity"
                : id == R.id.guild_manage_group_profit_item ? "manager.SortGuildGroupActivity"
                : id == R.id.guild_manage_group_music_item ? "manager.GuildGameGroupDeleteActivity"
                : "GuildGroupActivity";
        fragment.startActivity(new Intent().setClassName(fragment.getActivity(), "com.rennonix.ga.client.guild.group." + screen));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof GuildGroupInfo) {
            CircleNavigator.openGroupMembers(activity, ((GuildGroupInfo) item).groupAccount);
        } else if (item instanceof GroupContact) {
            // a group among the contacts: its voice room
            IntentRouter.toTeamVoiceRoom(activity, ((GroupContact) item).account);
        }
    }
}
