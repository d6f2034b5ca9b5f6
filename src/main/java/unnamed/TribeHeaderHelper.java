package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.guild.MyGuildDetailInfo;

/**
 * The tribe page's header: the user's guild (a tap opens its home) or, outside a guild, the way to
 * find one (a tap opens the guild search).
 */
public class TribeHeaderHelper {

    public TribeHeaderHelper(final Activity activity, View root) {
        TextView title = (TextView) root.findViewById(R.id.tribe_header_title);
        final MyGuildDetailInfo guild = ServiceLocator.getGuildManager().getMyGuildInfo();
        if (guild != null) {
            title.setText(guild.guildName);
        } else {
            title.setText(R.string.tribe_find_guild);
        }
        title.setOnClickListener(v -> {
            MyGuildDetailInfo current = ServiceLocator.getGuildManager().getMyGuildInfo();
            if (current != null) {
                GuildPages.openGuildHome(activity, current.guildId);
            } else {
                GuildPages.openSearch(activity, 2);
            }
        });
    }
}
