package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;

/**
 * Manage taps: on the groups card, opens the user's guild groups.
 */
public class ManageClickListener implements View.OnClickListener {

    private final Object host;

    public ManageClickListener(GuildGroupOverviewFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof GuildGroupOverviewFragment) {
            ((GuildGroupOverviewFragment) host).startActivity(new Intent().setClassName(v.getContext(),
                    "com.rennonix.ga.client.guild.group.MyGuildGroupActivity"));
        }
    }
}
