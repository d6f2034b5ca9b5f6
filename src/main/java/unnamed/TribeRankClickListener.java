/*
 * Click handler that calls GuildPages.openSearch with the argument 11 from the fragment's host
 * activity.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.GuildTribeFragment;

/**
 * The tribe's ranking: lists the biggest guilds.
 */
public class TribeRankClickListener implements View.OnClickListener {

    private final GuildTribeFragment fragment;

    public TribeRankClickListener(GuildTribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // TribeFooterHelper and TribeHeaderHelper pass 2 to this same call; 11 asks for a
        // different listing.
        GuildPages.openSearch(fragment.getActivity(), 11);
    }
}
