package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.home.other.GuildGamesFragment;

/** The "all games" row of another guild's home: the games part lists every game, and the row goes. */
public class GuildGamesClickListener implements View.OnClickListener {

    private final GuildGamesFragment fragment;

    public GuildGamesClickListener(GuildGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GuildGamesFragment.getAdapter(fragment).setData(GuildGamesFragment.getGames(fragment));
        GuildGamesFragment.getMoreContainer(fragment).setVisibility(View.GONE);
    }
}
