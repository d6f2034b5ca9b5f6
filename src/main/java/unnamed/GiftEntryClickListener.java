/*
 * Opens the guild gift package activity from the guild overview's gift entry.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;

/**
 * The gift entry: opens the guild's gift packages.
 */
public class GiftEntryClickListener implements View.OnClickListener {

    private final GuildInfoOverviewFragment fragment;

    public GiftEntryClickListener(GuildInfoOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The target is named by a class-name string rather than a class reference, so renaming
        // that activity is not caught at compile time.
        fragment.startActivity(new android.content.Intent().setClassName(v.getContext(), "com.rennonix.ga.client.guild.giftpackage.GuildGiftActivity"));
    }
}
