package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.guild.group.GuildGroupFragment;

/**
 * A row of the guild groups' overflow menu (guild_group_more_menu_items): the first opens the
 * group management, the second the user's own groups; the menu closes.
 */
public class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {

    private final GuildGroupFragment fragment;
    private final MoreMenuPopup popup;

    public MoreMenuItemClickListener(GuildGroupFragment fragment, MoreMenuPopup popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        String screen = position == 0 ? "GuildGroupManageActivity" : "MyGuildGroupActivity";
        fragment.startActivity(new Intent().setClassName(fragment.getActivity(), "com.rennonix.ga.client.guild.group." + screen));
    }
}
