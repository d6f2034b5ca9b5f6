package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.guild.rights.manage.GuildMainGameManageOverFragment;

/** The main game section's rows open the guild's game list, where its games are managed. */
public class MainGameClickListener implements View.OnClickListener {

    private final GuildMainGameManageOverFragment fragment;

    public MainGameClickListener(GuildMainGameManageOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(fragment.getActivity(), "com.rennonix.ga.client.guild.game.GuildGameListActivity");
        fragment.startActivity(intent);
    }
}
