/*
 * Fills the banner once, when the part is built from the root view. A manifesto that changes later
 * is not shown until a new BannerPart is made.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.guild.MyGuildDetailInfo;

/**
 * The guild home's banner: the guild's manifesto; hidden while it has none.
 */
public class BannerPart {

    public BannerPart(View root) {
        TextView banner = (TextView) root.findViewById(R.id.guild_home_banner);
        MyGuildDetailInfo guild = ServiceLocator.getGuildManager().getMyGuildInfo();
        // A missing guild counts as an empty manifesto, and GONE also frees the banner's space.
        if (guild == null || TextUtils.isEmpty(guild.manifesto)) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setText(guild.manifesto);
        }
    }
}
