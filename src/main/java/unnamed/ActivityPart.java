package unnamed;

import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildHomeFragmentV3;

import java.util.List;

/**
 * The guild home's games line: how many games the guild plays and how many are new; a tap lists
 * them.
 */
public class ActivityPart {

    private final GuildHomeFragmentV3 fragment;
    private final TextView gamesText;

    public ActivityPart(GuildHomeFragmentV3 fragment, View root, long guildId) {
        this.fragment = fragment;
        this.gamesText = (TextView) root.findViewById(R.id.guild_home_games_text);
    }

    public void refresh() {
        GuildGameService games = ServiceLocator.getGuildGameService();
        List<Integer> newIds = games.getNewGuildGameIdList();
        gamesText.setText(fragment.getString(R.string.guild_home_games, games.getMyGuildGameCount(),
                newIds == null ? 0 : newIds.size()));
    }
}
