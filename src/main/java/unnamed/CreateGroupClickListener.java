package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;

/**
 * Create on the empty groups card: opens the guild's group management, where groups are made.
 */
public class CreateGroupClickListener implements View.OnClickListener {

    private final GuildGroupOverviewFragment fragment;

    public CreateGroupClickListener(GuildGroupOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent().setClassName(v.getContext(),
                "com.rennonix.ga.client.guild.group.GuildGroupManageActivity"));
    }
}
