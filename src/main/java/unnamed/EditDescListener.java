/*
 * Sends the confirmed description of a guild game: the game is copied, the trimmed text is set on
 * the copy, and the copy is passed to modifyGuildGame together with the dialog.
 */
package unnamed;

import com.rennonix.ga.client.guild.game.GuildGameModifyFragment;
import com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment;
import com.rennonix.ga.model.game.Game;

/**
 * The description typed for a guild game: it is sent as the game's new description.
 */
public class EditDescListener implements EditTextDialogFragment.OnConfirmListener {

    private final GuildGameModifyFragment fragment;
    private final Game game;

    public EditDescListener(GuildGameModifyFragment fragment, Game game, EditTextDialogFragment dialog) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public void onConfirm(EditTextDialogFragment dialog, String text) {
        Game changed = copy(game);
        changed.gameDesc = text.trim();
        GuildGameModifyFragment.modifyGuildGame(fragment, dialog, changed);
    }

    /**
     * Copies field by field, so an edit changes only the copy and the held game keeps its old
     * values; EditUrlListener uses this method for its edits too.
     */
    static Game copy(Game game) {
        Game copy = new Game();
        copy.gameID = game.gameID;
        copy.gameName = game.gameName;
        copy.gameIcon = game.gameIcon;
        copy.gameUrl = game.gameUrl;
        copy.gameDesc = game.gameDesc;
        copy.useCustomUrl = game.useCustomUrl;
        copy.customUrl = game.customUrl;
        return copy;
    }
}
