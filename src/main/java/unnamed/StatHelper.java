package unnamed;

import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildTribeFragment;
import com.rennonix.ga.model.guild.GuildBaseInfo;

import java.util.List;

/**
 * The tribe page's numbers: how many of the biggest guilds are listed and how many members they
 * have together.
 */
public class StatHelper {

    private final GuildTribeFragment fragment;

    public StatHelper(GuildTribeFragment fragment) {
        this.fragment = fragment;
    }

    public void refresh() {
        View view = fragment.getView();
        List<GuildBaseInfo> guilds = ServiceLocator.getGuildManager().getTopGuildList();
        if (view == null || guilds == null) {
            return;
        }
        int members = 0;
        for (GuildBaseInfo guild : guilds) {
            members += guild.memberCount;
        }
        ((TextView) view.findViewById(R.id.tribe_stat_text)).setText(
                fragment.getString(R.string.tribe_stat, guilds.size(), members));
    }
}
