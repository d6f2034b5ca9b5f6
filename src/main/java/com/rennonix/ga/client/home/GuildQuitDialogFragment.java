/*
 * Builds a two-button alert when shown: confirm calls listener, and cancel only closes the dialog.
 */
package com.rennonix.ga.client.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.rennonix.ga.R;

/**
 * Asks whether to leave the guild; confirm tells the listener.
 */
public class GuildQuitDialogFragment extends DialogFragment {

    /**
     * Read when onCreateDialog builds the dialog, so set it before show. It is a plain field and
     * isn't kept when the fragment is recreated.
     */
    public DialogInterface.OnClickListener listener;

    public static GuildQuitDialogFragment newInstance() {
        return new GuildQuitDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.guild_quit_title)
                .setMessage(R.string.guild_quit_message)
                .setPositiveButton(R.string.dialog_confirm, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
