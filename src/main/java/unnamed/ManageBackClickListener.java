package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.rights.manage.GuildManageActivity;

/** The manage screen's back control: goes back as the back key does. */
public class ManageBackClickListener implements View.OnClickListener {

    private final GuildManageActivity activity;

    public ManageBackClickListener(GuildManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
