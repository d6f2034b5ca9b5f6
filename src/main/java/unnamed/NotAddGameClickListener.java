package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.guild.giftpackage.GiftPackageApplyHallActivity;

/** The apply hall without guild games: its button opens the guild's games to add one. */
public class NotAddGameClickListener implements View.OnClickListener {

    private final GiftPackageApplyHallActivity activity;

    public NotAddGameClickListener(GiftPackageApplyHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent().setClassName(activity, "com.rennonix.ga.client.guild.game.GuildGameListActivity"));
    }
}
