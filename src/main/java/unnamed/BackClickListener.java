package unnamed;

import android.view.View;

/**
 * A screen's own back button: the star level page closes.
 */
public class BackClickListener implements View.OnClickListener {

    private final Object host;

    public BackClickListener(com.rennonix.ga.client.guild.GuildStarLevelFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof com.rennonix.ga.client.guild.GuildStarLevelFragment) {
            // the star level page's back arrow closes it
            ((com.rennonix.ga.client.guild.GuildStarLevelFragment) host).finishActivity();
        }
    }
}
