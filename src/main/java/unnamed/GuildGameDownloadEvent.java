/*
 * Redraws the guild game list when a game's download changes by sending a data-changed notice to
 * the list's inner adapter, so each row reads the download state again. The event's id, progress,
 * finished and failed values are not used here.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.game.GuildGameListNewFragment;
import com.rennonix.ga.service.game.IGameEvent;

/**
 * A game's download moved on: the guild's game list shows its rows' download state again.
 */
public class GuildGameDownloadEvent implements IGameEvent.IGameDownloadEvent {

    private final GuildGameListNewFragment fragment;

    public GuildGameDownloadEvent(GuildGameListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameDownloadChange(int gameId, float progress, boolean finished, boolean failed) {
        // getView is null when the fragment has no view yet or no longer has one. An event can
        // arrive then, so it returns without touching the list.
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        ListView list = (ListView) root.findViewById(R.id.game_list);
        // A list given header or footer views wraps its adapter in HeaderViewListAdapter. The
        // inner adapter is cast to BaseAdapter so notifyDataSetChanged can be called. A list
        // without the wrapper gets no notice.
        if (list.getAdapter() instanceof HeaderViewListAdapter) {
            ((BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
    }
}
