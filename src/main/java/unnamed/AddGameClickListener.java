package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.game.GuildGameListEmptyFragment;
import com.rennonix.ga.client.guild.game.GuildGameManageActivity;

/**
 * Add on the empty game list: opens the page that adds games to the guild.
 */
public class AddGameClickListener implements View.OnClickListener {

    private final GuildGameListEmptyFragment fragment;

    public AddGameClickListener(GuildGameListEmptyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GuildGameManageActivity.open(fragment.getActivity(), GuildGameManageActivity.PAGE_ADD, 0);
    }
}
