package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.GuildVerifyActivity;

/**
 * The verification button: shows the choice of whether joining needs approval.
 */
public class VerifyClickListener implements View.OnClickListener {

    private final GuildVerifyActivity activity;

    public VerifyClickListener(GuildVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showGuildVerify();
    }
}
