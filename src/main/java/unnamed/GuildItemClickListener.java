package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.gamecircles.topic.GameGuildListFragment;
import com.rennonix.ga.model.guild.GuildBaseInfo;

/**
 * In a game's guild list: opens that guild's page.
 */
public class GuildItemClickListener implements AdapterView.OnItemClickListener {

    private GameGuildListFragment gameGuildListFragment;

    public GuildItemClickListener(GameGuildListFragment fragment) {
        this.gameGuildListFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof GuildBaseInfo) {
            IntentRouter.toGuildDetail(gameGuildListFragment.getActivity(), ((GuildBaseInfo) item).guildId);
        }
    }
}
