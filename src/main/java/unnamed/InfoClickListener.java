/*
 * Shows a dialog with a title and message about guild star levels when the star level page's info
 * control is tapped, reading both texts from the page's fragment.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildStarLevelFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * The star level page's info button: explains how a guild's star level grows.
 */
public class InfoClickListener implements View.OnClickListener {

    private final GuildStarLevelFragment fragment;

    public InfoClickListener(GuildStarLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(fragment.getString(R.string.star_info_title),
                fragment.getString(R.string.star_info_message));
        // Only the negative button is hidden. The strings come from the fragment's resources, so
        // the fragment must be attached when the tap arrives.
        dialog.setNegativeButtonVisible(false);
        // The tag registers this dialog with the fragment manager.
        dialog.show(fragment.getFragmentManager(), "star_info");
    }
}
