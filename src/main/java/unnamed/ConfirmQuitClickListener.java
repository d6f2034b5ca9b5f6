package unnamed;

import android.view.View;

import com.rennonix.ga.client.group.temp.ConfirmQuitGuildActivity;

/**
 * The confirm button of the quit-guild screen: the guild head (role 1) disbands the guild,
 * everyone else quits it.
 */
public class ConfirmQuitClickListener implements View.OnClickListener {

    private final ConfirmQuitGuildActivity activity;

    public ConfirmQuitClickListener(ConfirmQuitGuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guildInfo != null && activity.guildInfo.myRole == 1) {
            activity.doDisbandGuild();
        } else {
            activity.doQuitGuild();
        }
    }
}
