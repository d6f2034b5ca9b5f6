/*
 * Click handler that opens the tribe announcements list from the fragment's host activity.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.GuildTribeFragment;

/**
 * The tribe's bulletin: lists its announcements.
 */
public class TribeBulletinClickListener implements View.OnClickListener {

    private final GuildTribeFragment fragment;

    public TribeBulletinClickListener(GuildTribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is read on each click, so the listener uses the fragment's current host.
        GuildPages.openTribeNotices(fragment.getActivity());
    }
}
