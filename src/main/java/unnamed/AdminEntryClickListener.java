/*
 * A click handler on the guild info overview that starts the guild management activity.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;

/**
 * The admin entry: opens the guild's management.
 */
public class AdminEntryClickListener implements View.OnClickListener {

    private final GuildInfoOverviewFragment fragment;

    public AdminEntryClickListener(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The activity is named by a class-name string, so the Intent resolves it in the tapped
        // view's app package when it launches.
        fragment.startActivity(new android.content.Intent().setClassName(v.getContext(), "com.rennonix.ga.client.guild.rights.manage.RightsGuildManageActivity"));
    }
}
