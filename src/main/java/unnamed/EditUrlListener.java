package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.game.GuildGameModifyFragment;
import com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment;
import com.rennonix.ga.model.game.Game;

/**
 * The url typed for a guild game: one that isn't a web address is refused with a message;
 * otherwise it is sent as the guild's own url of the game.
 */
public class EditUrlListener implements EditTextDialogFragment.OnConfirmListener {

    private final GuildGameModifyFragment fragment;
    private final Game game;

    public EditUrlListener(GuildGameModifyFragment fragment, Game game, EditTextDialogFragment dialog) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public void onConfirm(EditTextDialogFragment dialog, String text) {
        String url = text.trim();
        if (!url.isEmpty() && !url.startsWith("http://") && !url.startsWith("https://")) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.guild_game_url_invalid);
            return;
        }
        Game changed = EditDescListener.copy(game);
        changed.customUrl = url;
        GuildGameModifyFragment.modifyGuildGame(fragment, dialog, changed);
    }
}
