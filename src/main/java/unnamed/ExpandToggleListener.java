package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.rennonix.ga.client.guild.rights.manage.GuildMemberOverManageFragment;

/**
 * Opens or closes the member section of the manage screen: the content shows or hides and the
 * arrow turns to match.
 */
public class ExpandToggleListener implements View.OnClickListener {

    private final GuildMemberOverManageFragment fragment;
    private final ImageView arrow;
    private final View content;

    public ExpandToggleListener(GuildMemberOverManageFragment fragment, ImageView arrow, View title, View content) {
        this.fragment = fragment;
        this.arrow = arrow;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        fragment.expanded = toggle(arrow, content);
    }

    /** Shows a hidden content or hides a shown one, turning the arrow down when open; true when now open. */
    public static boolean toggle(ImageView arrow, View content) {
        boolean open = content.getVisibility() != View.VISIBLE;
        content.setVisibility(open ? View.VISIBLE : View.GONE);
        arrow.setRotation(open ? 90f : 0f);
        return open;
    }
}
