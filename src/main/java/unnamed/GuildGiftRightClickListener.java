/*
 * Opens a help dialog on the guild gift page with a title, the help text and an OK button.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.GuildGiftActivity;

/**
 * The guild gift page's help button: shows how gift packages are handed out.
 */
public class GuildGiftRightClickListener implements View.OnClickListener {

    private final GuildGiftActivity activity;

    public GuildGiftRightClickListener(GuildGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null listener makes OK only close the dialog; nothing else happens.
        new AlertDialog.Builder(activity).setTitle(R.string.guild_gift_help)
                .setMessage(R.string.guild_gift_help_text).setPositiveButton(android.R.string.ok, null).show();
    }
}
