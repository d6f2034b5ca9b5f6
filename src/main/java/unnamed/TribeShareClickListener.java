/*
 * Click handler that opens the share dialog with the tribe share title and text and the
 * /web/guild_tribe path.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildTribeFragment;

/**
 * Share: shares the tribe page's link through the share dialog.
 */
public class TribeShareClickListener implements View.OnClickListener {

    private final GuildTribeFragment fragment;

    public TribeShareClickListener(GuildTribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The host activity is cast to FragmentActivity for ShareManager.share; the tribe_share
        // string is both the dialog title and the content title.
        ShareManager.share((FragmentActivity) fragment.getActivity(), fragment.getString(R.string.tribe_share),
                new ShareContent(fragment.getString(R.string.tribe_share), fragment.getString(R.string.tribe_share_text), null, null, "/web/guild_tribe"));
    }
}
