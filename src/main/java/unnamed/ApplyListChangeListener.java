/*
 * On each apply-list event, scans the guild manager's applications for one with status 0 and hides
 * or shows the fragment's empty note to match.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildSearchMainFragment;
import com.rennonix.ga.model.guild.GuildApplyInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user's guild applications changed: the guild page shows its "no application yet" note
 * while none waits.
 */
public class ApplyListChangeListener implements IGuildEvent.ApplyListChangeEvent {

    private final GuildSearchMainFragment fragment;

    public ApplyListChangeListener(GuildSearchMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApplyListChange() {
        View root = fragment.getView();
        // Without a view (not yet created or already destroyed) there is nothing to update.
        if (root == null) {
            return;
        }
        boolean waiting = false;
        for (GuildApplyInfo info : ServiceLocator.getGuildManager().getApplyingGuildList()) {
            // Any status-0 entry makes this true, and the loop never stops early; an empty list
            // leaves it false, so the note shows.
            waiting |= info.status == 0;
        }
        root.findViewById(R.id.guild_apply_list_empty_view).setVisibility(waiting ? View.GONE : View.VISIBLE);
    }
}
