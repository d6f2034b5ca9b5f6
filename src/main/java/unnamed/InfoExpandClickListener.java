package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;

/** Opens or closes the information section of the manage screen (see ExpandToggleListener.toggle). */
public class InfoExpandClickListener implements View.OnClickListener {

    private final ImageView arrow;
    private final View content;

    public InfoExpandClickListener(GuildInformationOverFragment fragment, ImageView arrow, View title, View content) {
        this.arrow = arrow;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        ExpandToggleListener.toggle(arrow, content);
    }
}
