package com.rennonix.ga.client.widget.summer.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * A message with a positive and a negative button; each button runs its listener, which decides
 * whether to dismiss.
 */
public class SummerAlertDialogFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    public String positiveBtnText;
    public String negativeBtnText;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;

    public static SummerAlertDialogFragment newInstance(String message) {
        SummerAlertDialogFragment fragment = new SummerAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(positiveBtnText, null)
                .setNegativeButton(negativeBtnText, null)
                .create();
        // Set on show so that a click doesn't dismiss the dialog by itself.
        dialog.setOnShowListener(d -> {
            bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveListener);
            bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeListener);
        });
        return dialog;
    }

    private void bind(View button, View.OnClickListener listener) {
        if (button != null) {
            button.setOnClickListener(listener != null ? listener : v -> dismiss());
        }
    }
}
