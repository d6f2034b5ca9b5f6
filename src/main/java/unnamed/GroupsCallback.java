package unnamed;

import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;
import com.rennonix.ga.client.widget.base.PlainListView;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import java.util.List;

/**
 * The user's groups arrived: the groups card lists them, sums up the guild's groups (game
 * groups and other groups) and counts them in its title (the guild's own group and its game groups).
 */
public class GroupsCallback extends ShareCallback {

    private final GuildGroupOverviewFragment fragment;
    private final List<?> categories;
    private final List<?> groups;
    private final List<?> childGroups;

    public GroupsCallback(Object owner, GuildGroupOverviewFragment fragment, List categories, List groups, List childGroups) {
        super(owner);
        this.fragment = fragment;
        this.categories = categories;
        this.groups = groups;
        this.childGroups = childGroups;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        View view = fragment.getView();
        if (code != 0 || view == null) {
            return;
        }
        PlainListView list = (PlainListView) view.findViewById(R.id.guild_groups_list);
        ((GroupAdapter) list.getAdapter()).setGroups((List<GuildGroupInfo>) data[0]);
        ((TextView) view.findViewById(R.id.guild_groups_summary)).setText(fragment.getString(R.string.guild_groups_summary,
                categories.size(), childGroups.size(), groups.size()));
        ((TextView) view.findViewById(R.id.guild_groups_count)).setText(fragment.getString(R.string.guild_group_count,
                childGroups.size() + 1));
    }
}
