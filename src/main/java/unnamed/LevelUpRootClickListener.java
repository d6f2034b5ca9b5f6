/*
 * Keeps the dialog it was built with and closes it on any click.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelUserLevelUpDialogFragment;

/**
 * A tap anywhere on the level-up dialog closes it.
 */
public class LevelUpRootClickListener implements View.OnClickListener {

    private final ChannelUserLevelUpDialogFragment dialog;

    public LevelUpRootClickListener(ChannelUserLevelUpDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Allowing state loss lets the close go through even after the fragment's state was saved,
        // where a plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
    }
}
