package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.gamecircles.topic.GameGuildListFragment;
import com.rennonix.ga.client.guild.search.GuildSearchFragment;
import com.rennonix.ga.model.guild.GuildBaseInfo;

/**
 * A guild in the search results: opens its info page. In a game's guild list: opens that
 * guild's page.
 */
public class GuildItemClickListener implements AdapterView.OnItemClickListener {

    private final GuildSearchFragment fragment;
    private GameGuildListFragment gameGuildListFragment;

    public GuildItemClickListener(GuildSearchFragment fragment) {
        this.fragment = fragment;
    }

    public GuildItemClickListener(GameGuildListFragment fragment) {
        this.fragment = null;
        this.gameGuildListFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (gameGuildListFragment != null) {
            if (item instanceof GuildBaseInfo) {
                IntentRouter.toGuildDetail(gameGuildListFragment.getActivity(), ((GuildBaseInfo) item).guildId);
            }
            return;
        }
        if (item instanceof GuildBaseInfo) {
            GuildPages.openGuildInfo(fragment.getActivity(), ((GuildBaseInfo) item).guildId);
        }
    }
}
