/*
 * Toggles the gift section of the manage screen open or closed, then stores the result in the
 * fragment's enabled flag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.rennonix.ga.client.guild.rights.manage.GuildGiftManageOverFragment;

/** Opens or closes the gift section of the manage screen (see ExpandToggleListener.toggle). */
public class GiftExpandClickListener implements View.OnClickListener {

    private final GuildGiftManageOverFragment fragment;
    private final ImageView arrow;
    private final View content;

    public GiftExpandClickListener(GuildGiftManageOverFragment fragment, ImageView arrow, View title, View content) {
        this.fragment = fragment;
        this.arrow = arrow;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // Whatever toggle returns becomes the fragment's enabled state, so the flag follows each
        // tap.
        fragment.enabled = ExpandToggleListener.toggle(arrow, content);
    }
}
