/*
 * Fills the user's-groups card of MyGuildGroupOverviewFragment through its static accessors. It
 * switches between the list panel and the empty view, and sets the hint text to match.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.guild.overview.MyGuildGroupOverviewFragment;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import java.util.List;

/**
 * The user's groups arrived: the card lists them, or shows that he is in none; a failure is
 * logged and the card keeps what it shows.
 */
public class GroupsLoadCallback extends ShareCallback {

    private final MyGuildGroupOverviewFragment fragment;

    public GroupsLoadCallback(Object owner, MyGuildGroupOverviewFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            // The warning uses the fragment's own log tag and the message the service returned.
            Log.w(MyGuildGroupOverviewFragment.getLogTag(fragment), "my groups failed: " + message);
            return;
        }
        List<GuildGroupInfo> groups = (List<GuildGroupInfo>) data[0];
        MyGuildGroupOverviewFragment.getGroupAdapter(fragment).setGroups(groups);
        // Null and an empty list both count as empty. The list panel then hides, the empty view
        // shows and the hint reads the no-groups text; otherwise the reverse.
        boolean empty = groups == null || groups.isEmpty();
        MyGuildGroupOverviewFragment.getListPanel(fragment).setVisibility(empty ? View.GONE : View.VISIBLE);
        MyGuildGroupOverviewFragment.getEmptyView(fragment).setVisibility(empty ? View.VISIBLE : View.GONE);
        MyGuildGroupOverviewFragment.getEmptyHintText(fragment).setText(empty ? R.string.guild_no_my_group : R.string.guild_my_groups);
    }
}
