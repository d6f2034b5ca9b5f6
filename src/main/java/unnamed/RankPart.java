/*
 * Fills the guild home page's rank line and places the guild groups overview below it. The
 * constructor wires the rank text to open the guild game page and adds the overview fragment.
 * refresh asks the guild game service for the level and contribution and writes them into the rank
 * text.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildHomeFragmentV3;
import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;
import com.rennonix.ga.model.guild.GuildMainGameInfo;

/**
 * The guild home's standing: the guild's level and contribution (a tap opens its game data page),
 * and the guild's groups card below.
 */
public class RankPart {

    private final GuildHomeFragmentV3 fragment;
    private final TextView rankText;

    public RankPart(GuildHomeFragmentV3 fragment, View root) {
        this.fragment = fragment;
        this.rankText = (TextView) root.findViewById(R.id.guild_home_rank);
        // The id is read once here, so both the tap and the overview use the guild the user had
        // when this part was built.
        long guildId = ServiceLocator.getGuildManager().getMyGuildId();
        rankText.setOnClickListener(v -> fragment.startActivity(new android.content.Intent().setClassName(v.getContext(),
                "com.rennonix.ga.client.guild.game.main.GuildMainGameActivity").putExtra("guild", (int) guildId)));
        FragmentManager children = fragment.getChildFragmentManager();
        // Checked so the container gets no second overview when one is already there.
        if (children.findFragmentById(R.id.guild_home_groups_container) == null) {
            children.beginTransaction().add(R.id.guild_home_groups_container, GuildGroupOverviewFragment.newInstance(guildId)).commit();
        }
    }

    public void refresh() {
        int guildId = (int) ServiceLocator.getGuildManager().getMyGuildId();
        // 0 is treated as having no guild, so no request is sent.
        if (guildId == 0) {
            return;
        }
        ServiceLocator.getGuildGameService().requestGuildGameList(guildId, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                // If the request fails, the rank text keeps its previous text.
                if (code == 0) {
                    GuildMainGameInfo info = (GuildMainGameInfo) data[0];
                    rankText.setText(fragment.getString(R.string.guild_home_rank, info.level, info.contribution));
                }
            }
        });
    }
}
