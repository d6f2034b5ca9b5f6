package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.rights.manage.GuildManageActivity;

/** The manage screen's back button: goes back as the system back does (a page over it first). */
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
