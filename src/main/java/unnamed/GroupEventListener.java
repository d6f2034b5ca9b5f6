/*
 * Reacts to a guild group change for whichever of two screens it was built with. Each branch acts
 * only while its fragment is added or still has a view, so a late event does nothing.
 */
package unnamed;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.member.GuildMemberGroupOwnerSettingFragment;
import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's groups changed: the groups card shows them again; the owner setting lists them again
 * (ownerless first).
 */
public class GroupEventListener implements IGuildEvent.GuildGroupEvent {

    /**
     * Holds either fragment type; onGuildGroupChange tells them apart with instanceof.
     */
    private final Object host;

    public GroupEventListener(GuildGroupOverviewFragment fragment) {
        this.host = fragment;
    }

    public GroupEventListener(GuildMemberGroupOwnerSettingFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onGuildGroupChange() {
        if (host instanceof GuildGroupOverviewFragment && ((GuildGroupOverviewFragment) host).isAdded()) {
            ((GuildGroupOverviewFragment) host).updateView();
        } else if (host instanceof GuildMemberGroupOwnerSettingFragment && ((GuildMemberGroupOwnerSettingFragment) host).getView() != null) {
            GuildMemberGroupOwnerSettingFragment fragment = (GuildMemberGroupOwnerSettingFragment) host;
            GuildGroupService service = ServiceLocator.get(GuildGroupService.class);
            // The fragment's list is rebuilt in place, ownerless groups before owned ones. The
            // adapter keeps the same list object, so notifyDataSetChanged alone redraws it.
            fragment.groups.clear();
            fragment.groups.addAll(service.getGuildGroupsThatHaveNoOwners());
            fragment.groups.addAll(service.getGuildGroupsThatHaveOwners());
            ((BaseAdapter) ((ListView) fragment.getView().findViewById(R.id.listView)).getAdapter()).notifyDataSetChanged();
        }
    }
}
