package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;

/**
 * Create on the empty groups card or under the guild's group list: opens the guild's group management, where groups are made.
 */
public class CreateGroupClickListener implements View.OnClickListener {

    private final android.support.v4.app.Fragment fragment;

    public CreateGroupClickListener(GuildGroupOverviewFragment fragment) {
        this.fragment = fragment;
    }

    public CreateGroupClickListener(com.rennonix.ga.client.guild.member.AbsGuildGroupList list) {
        this.fragment = list;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent().setClassName(v.getContext(),
                "com.rennonix.ga.client.guild.group.GuildGroupManageActivity"));
    }
}
