/*
 * Shows a title and a message, both read from the arguments, in an AlertDialog. Both buttons have
 * null handlers, so either one simply closes the dialog. newInstance never writes
 * "arg_is_show_neg_btn", so the cancel button shows unless a caller adds that argument as false.
 * negativeButton stays null until onStart has run.
 */
package com.rennonix.ga.client.widget.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Button;

/**
 * A title and a message with an OK button and, unless the argument "arg_is_show_neg_btn" is false,
 * a cancel button (negativeButton once shown).
 */
public class TextDialogFragment extends DialogFragment {

    public Button negativeButton;

    public static TextDialogFragment newInstance(String title, String message) {
        TextDialogFragment fragment = new TextDialogFragment();
        Bundle args = new Bundle();
        args.putString("arg_title", title);
        args.putString("arg_message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("arg_title"))
                .setMessage(getArguments().getString("arg_message"))
                .setPositiveButton(android.R.string.ok, null);
        if (getArguments().getBoolean("arg_is_show_neg_btn", true)) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The buttons exist only once the dialog has started, so they are looked up here. When no
        // negative button was added, getButton returns null and so does negativeButton.
        negativeButton = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
    }
}
