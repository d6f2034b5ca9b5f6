/*
 * Builds each editable row of the guild's games from the fragment's games list. Taps on the
 * description and the custom url open edit dialogs through the fragment's static helpers, and a
 * switch asks the fragment to change whether the custom url is used. Each listener captures the
 * row's Game, so all are set again on every bind.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.game.GuildGameModifyFragment;
import com.rennonix.ga.model.game.Game;

import java.util.List;

/**
 * Rows of the games to edit: name, the guild's description (a tap edits it), the guild's own
 * download url (a tap edits it) and whether members download from it.
 */
public class GuildGameModifyAdapter extends GameRowsAdapter {

    private final GuildGameModifyFragment fragment;

    public GuildGameModifyAdapter(GuildGameModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<Game> games() {
        return fragment.games;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = row(convertView, parent, R.layout.item_guild_game_modify);
        final Game game = getItem(position);
        ((TextView) view.findViewById(R.id.game_modify_name)).setText(game.gameName);
        TextView desc = (TextView) view.findViewById(R.id.game_modify_desc);
        desc.setText(game.gameDesc);
        desc.setOnClickListener(v -> GuildGameModifyFragment.showEditDescDialog(fragment, game));
        TextView url = (TextView) view.findViewById(R.id.game_modify_url);
        // A null or empty custom url shows the edit hint instead, so the row is never blank.
        url.setText(game.customUrl == null || game.customUrl.isEmpty() ? fragment.getString(R.string.guild_game_modify_edit_url_hint) : game.customUrl);
        url.setOnClickListener(v -> GuildGameModifyFragment.showEditUrlDialog(fragment, game));
        CompoundButton custom = (CompoundButton) view.findViewById(R.id.game_modify_use_custom);
        // The old listener is removed before setChecked. Otherwise, setting a reused switch to
        // this game's state would run the previous game's listener and send a change the user
        // never made.
        custom.setOnCheckedChangeListener(null);
        custom.setChecked(game.useCustomUrl);
        custom.setOnCheckedChangeListener((button, checked) -> {
            // Only a real change is sent. A checked state that already equals the game's flag
            // requests nothing.
            if (checked != game.useCustomUrl) {
                GuildGameModifyFragment.setUseCustomUrl(fragment, game.gameID, checked);
            }
        });
        return view;
    }
}
