/*
 * Builds each row of the guild game list from the fragment's gameList: name, new mark,
 * description, icon and a download button. The button's text and enabled state are read from the
 * download service at bind time, so a data-changed notice after a download step is enough to show
 * new progress. A tap hands the game's id to the fragment's startDownload.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.game.GuildGameListNewFragment;
import com.rennonix.ga.model.game.Game;

import java.util.List;

/**
 * Rows of the guild's game list: icon, name (marked when new), the guild's words on it and a
 * download button with the download's state.
 */
public class GuildGameListAdapter extends GameRowsAdapter {

    private final GuildGameListNewFragment fragment;

    public GuildGameListAdapter(GuildGameListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<Game> games() {
        // Returns the fragment's own list, so a change to it shows after the next data-changed
        // notice.
        return fragment.gameList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = row(convertView, parent, R.layout.item_guild_game);
        final Game game = getItem(position);
        // This list may be null; then no row gets the new mark.
        List<Integer> newIds = ServiceLocator.getGuildGameService().getNewGuildGameIdList();
        ((TextView) view.findViewById(R.id.guild_game_name)).setText(game.gameName);
        view.findViewById(R.id.guild_game_new).setVisibility(newIds != null && newIds.contains(game.gameID) ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.guild_game_desc)).setText(game.gameDesc);
        ServiceLocator.getImageLoader().loadImage(parent.getContext(), game.gameIcon,
                (ImageView) view.findViewById(R.id.guild_game_icon), R.drawable.guild_game_icon_default);
        TextView download = (TextView) view.findViewById(R.id.guild_game_download);
        GameService games = ServiceLocator.getGameDownloadService();
        if (games.isGameDownloading(game.gameID)) {
            // Progress is scaled by 100 and truncated to a whole percent, e.g. 0.456 gives 45. The
            // button is disabled while downloading, so a second tap can't start the same game
            // again.
            download.setText(fragment.getString(R.string.guild_game_downloading, (int) (games.getGameDownloadProgress(game.gameID) * 100)));
            download.setEnabled(false);
        } else {
            download.setText(R.string.guild_game_download);
            download.setEnabled(true);
        }
        // Set on every bind, because a reused row would otherwise keep the previous game's id.
        download.setOnClickListener(v -> fragment.startDownload(game.gameID));
        return view;
    }
}
