/*
 * Toggles the section's arrow and content on each click and stores the value toggle returns in the
 * fragment's enabled field.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.rennonix.ga.client.guild.rights.manage.GuildMainGameManageOverFragment;

/** Opens or closes the main game section of the manage screen (see ExpandToggleListener.toggle). */
public class MainGameExpandClickListener implements View.OnClickListener {

    /**
     * The arrow and content are fixed at construction, so every click acts on the same section.
     */
    private final GuildMainGameManageOverFragment fragment;
    private final ImageView arrow;
    private final View content;

    public MainGameExpandClickListener(GuildMainGameManageOverFragment fragment, ImageView arrow, View title, View content) {
        this.fragment = fragment;
        this.arrow = arrow;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        fragment.enabled = ExpandToggleListener.toggle(arrow, content);
    }
}
