/*
 * Routes one click handler to four different screens, picked by the fragment it was built with.
 * Each constructor stores its fragment in a single untyped host, and onClick tests the host's type
 * in a fixed order to decide what to open. The group screens start activities by class name
 * through the host fragment. The game screens go through GuildGameManageActivity.open with a page
 * constant and 0. On the main game management fragment, the clicked view's id chooses between an
 * info dialog and the management home.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;

/**
 * Manage taps: on the groups card, opens the user's guild groups; on the guild's group list, opens the group management; on the empty game management
 * list, opens the page that adds games; on a guild's game data page, the manage button opens the
 * game management and the extra places' line explains them.
 */
public class ManageClickListener implements View.OnClickListener {

    /**
     * Typed as Object so that one field can serve all four constructors; onClick recovers the real
     * type with instanceof.
     */
    private final Object host;

    public ManageClickListener(GuildGroupOverviewFragment fragment) {
        this.host = fragment;
    }

    public ManageClickListener(com.rennonix.ga.client.guild.group.GuildGroupFragment fragment) {
        this.host = fragment;
    }

    public ManageClickListener(com.rennonix.ga.client.guild.game.GameManageHomeFragment fragment) {
        this.host = fragment;
    }

    public ManageClickListener(com.rennonix.ga.client.guild.game.main.GuildMainGameManageFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only one branch runs. A null host passed to a constructor matches none of them, and the
        // tap then does nothing.
        if (host instanceof GuildGroupOverviewFragment) {
            ((GuildGroupOverviewFragment) host).startActivity(new Intent().setClassName(v.getContext(),
                    "com.rennonix.ga.client.guild.group.MyGuildGroupActivity"));
        } else if (host instanceof com.rennonix.ga.client.guild.group.GuildGroupFragment) {
            ((com.rennonix.ga.client.guild.group.GuildGroupFragment) host).startActivity(new Intent().setClassName(v.getContext(),
                    "com.rennonix.ga.client.guild.group.GuildGroupManageActivity"));
        } else if (host instanceof com.rennonix.ga.client.guild.game.GameManageHomeFragment) {
            com.rennonix.ga.client.guild.game.GuildGameManageActivity.open(v.getContext(),
                    com.rennonix.ga.client.guild.game.GuildGameManageActivity.PAGE_ADD, 0);
        } else if (host instanceof com.rennonix.ga.client.guild.game.main.GuildMainGameManageFragment) {
            com.rennonix.ga.client.guild.game.main.GuildMainGameManageFragment fragment =
                    (com.rennonix.ga.client.guild.game.main.GuildMainGameManageFragment) host;
            // Any other view of this fragment that uses this listener opens the management home
            // page.
            if (v.getId() == com.rennonix.ga.R.id.extra_detail) {
                com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment dialog =
                        com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment.newInstance(
                                fragment.getString(com.rennonix.ga.R.string.guild_game_extra_title),
                                fragment.getString(com.rennonix.ga.R.string.guild_game_extra_message));
                // Hides the dialog's negative button. The tag passed to show names the dialog
                // within the fragment's manager.
                dialog.setNegativeButtonVisible(false);
                dialog.show(fragment.getFragmentManager(), "extra_places");
            } else {
                com.rennonix.ga.client.guild.game.GuildGameManageActivity.open(v.getContext(),
                        com.rennonix.ga.client.guild.game.GuildGameManageActivity.PAGE_HOME, 0);
            }
        }
    }
}
