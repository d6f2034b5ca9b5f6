package unnamed;

import com.rennonix.ga.client.guild.game.GuildGameModifyFragment;

/**
 * The game's new words or url were saved: the edit dialog closes and the list shows them; a refusal (e.g. an empty url in use) shows the server's message and keeps the dialog.
 */
public class ModifyGuildGameCallback extends MyGuildGameListCallback {

    public ModifyGuildGameCallback(Object owner, GuildGameModifyFragment fragment, com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment dialog, com.rennonix.ga.model.game.Game game) {
        super(owner, fragment, () -> dialog.dismissAllowingStateLoss());
    }
}
