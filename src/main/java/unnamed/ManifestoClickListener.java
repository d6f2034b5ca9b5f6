package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;

/**
 * The notice panel's close button: takes the guild's current notice as read, which folds the panel.
 */
public class ManifestoClickListener implements View.OnClickListener {

    private final GuildInfoOverviewFragment fragment;

    public ManifestoClickListener(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GuildInfoOverviewFragment.markNoticeRead(fragment);
    }
}
