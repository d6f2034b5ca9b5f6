/*
 * Each tap toggles the group section's content and arrow, and stores the resulting state in the
 * fragment's enabled field.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.rennonix.ga.client.guild.rights.manage.GuildGroupMangeOverFragment;

/** Opens or closes the group section of the manage screen (see ExpandToggleListener.toggle). */
public class GroupExpandClickListener implements View.OnClickListener {

    private final GuildGroupMangeOverFragment fragment;
    private final ImageView arrow;
    private final View content;

    public GroupExpandClickListener(GuildGroupMangeOverFragment fragment, ImageView arrow, View title, View content) {
        this.fragment = fragment;
        this.arrow = arrow;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // The value toggle returns becomes fragment.enabled, so the fragment tracks whether the
        // section is open.
        fragment.enabled = ExpandToggleListener.toggle(arrow, content);
    }
}
