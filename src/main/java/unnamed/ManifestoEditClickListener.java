/*
 * Forwards the edit button's tap to GuildInfoOverviewFragment.showManifestoEditDialog, passing the
 * fragment given at construction; the tapped view is not used.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;

/**
 * The manifesto's edit button: asks for the new manifesto.
 */
public class ManifestoEditClickListener implements View.OnClickListener {

    private final GuildInfoOverviewFragment fragment;

    public ManifestoEditClickListener(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GuildInfoOverviewFragment.showManifestoEditDialog(fragment);
    }
}
