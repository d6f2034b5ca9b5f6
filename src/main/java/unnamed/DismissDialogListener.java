package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.guild.GuildRevisionFragment;

/**
 * Confirm on the dialog that the user was told his guild was dissolved: the news is taken as shown, and the guild tab
 * follows the user's guild state.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {

    private final GuildRevisionFragment fragment;

    public DismissDialogListener(GuildRevisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GuildManager guildManager = ServiceLocator.getGuildManager();
        guildManager.clearKickAndDismiss();
        fragment.alertDialog = null;
        fragment.onGuildStateChanged(guildManager.isInGuild());
    }
}
