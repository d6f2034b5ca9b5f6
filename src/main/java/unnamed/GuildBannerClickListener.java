package unnamed;

import android.view.View;

import com.rennonix.ga.client.contact.GroupContactActivity;

/**
 * The banner shown outside a guild: opens the guild search to join one.
 */
public class GuildBannerClickListener implements View.OnClickListener {

    private final GroupContactActivity activity;

    public GuildBannerClickListener(GroupContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.openPage(activity);
    }
}
