package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;

/** Opens or closes the info section of the manage screen, turning its arrow to match. */
public class InfoExpandClickListener implements View.OnClickListener {

    private final ImageView arrow;
    private final View menu;

    public InfoExpandClickListener(GuildInformationOverFragment fragment, ImageView arrow, View title, View menu) {
        this.arrow = arrow;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        ExpandToggleListener.toggle(arrow, menu);
    }
}
