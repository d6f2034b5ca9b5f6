/*
 * Each tap builds a new confirmation dialog with the tips title and the dissolve question, and
 * shows it under the "dissolve" tag. Only the positive button is wired here, to the fragment's
 * dismissGuild, so this listener starts no dissolve request any other way.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.rights.manage.GuildDissolutionOverFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/** The dissolve row: asks first, and dissolves the guild only when the user confirms. */
public class DissolveClickListener implements View.OnClickListener {

    private final GuildDissolutionOverFragment fragment;

    public DissolveClickListener(GuildDissolutionOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(fragment.getString(R.string.dialog_title_tips),
                fragment.getString(R.string.guild_manage_dissolve_confirm));
        dialog.setPositiveListener((d, which) -> GuildDissolutionOverFragment.dismissGuild(fragment));
        dialog.show(fragment.getFragmentManager(), "dissolve");
    }
}
