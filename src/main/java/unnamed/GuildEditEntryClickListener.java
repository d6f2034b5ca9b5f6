/*
 * On a tap of the edit entry, opens the guild management screen by class name. The intent is built
 * with the tapped view's context and started from the fragment.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;

/**
 * The edit entry: opens the guild's info management.
 */
public class GuildEditEntryClickListener implements View.OnClickListener {

    private final GuildInfoOverviewFragment fragment;

    public GuildEditEntryClickListener(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new android.content.Intent().setClassName(v.getContext(), "com.rennonix.ga.client.guild.rights.manage.GuildManageActivity"));
    }
}
