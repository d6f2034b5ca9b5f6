/*
 * Turns a tapped row of the manage list into an activity launch: it compares the row's item with a
 * localized string and then starts the chosen activity by its class name.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;

/**
 * A pick in the groups card's manage list: the group order opens the order page, the others the
 * group management.
 */
public class PermissionSelectListener implements AdapterView.OnItemClickListener {

    private final GuildGroupOverviewFragment fragment;

    public PermissionSelectListener(GuildGroupOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null parent gives a null pick, which matches no string and so opens group management.
        Object picked = parent == null ? null : parent.getItemAtPosition(position);
        // The string is the receiver of equals, so only an item that is a String equal to the
        // order text picks the sort page.
        String page = fragment.getString(R.string.guild_manage_group_order).equals(picked)
                ? "com.rennonix.ga.client.guild.group.manager.SortGuildGroupActivity"
                : "com.rennonix.ga.client.guild.group.GuildGroupManageActivity";
        // The activity is given by name with the fragment's activity as context, so getActivity
        // must not be null at tap time.
        fragment.startActivity(new Intent().setClassName(fragment.getActivity(), page));
    }
}
