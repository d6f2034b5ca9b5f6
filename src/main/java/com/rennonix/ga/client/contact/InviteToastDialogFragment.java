package com.rennonix.ga.client.contact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.rennonix.ga.R;

/**
 * Tells the user the invitation was copied and can be pasted to friends.
 */
public class InviteToastDialogFragment extends DialogFragment {

    public static InviteToastDialogFragment newInstance() {
        return new InviteToastDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(R.string.contact_invite_copied)
                .setPositiveButton(R.string.contact_ok, null).create();
    }
}
