/*
 * Shows an alert with a single-line editor. newInstance stores the title and starting text in the
 * arguments, and onCreateDialog reads them back to build the dialog. The positive button passes
 * the edited line to the listener given to setOnConfirmListener.
 */
package com.rennonix.ga.client.widget.summer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

/**
 * An alert with one line to edit, pre-filled with its text; confirm hands the line to the
 * listener.
 */
public class TTEditAlertStyleDialogFragment extends DialogFragment {

    /** Told the edited line on confirm. */
    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    /**
     * Kept only in this field, not in the arguments; while it is null, confirm closes the dialog
     * without telling anyone.
     */
    private OnConfirmListener listener;
    public EditText editText;

    public static TTEditAlertStyleDialogFragment newInstance(String title, String text) {
        TTEditAlertStyleDialogFragment fragment = new TTEditAlertStyleDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        editText = new EditText(getActivity());
        editText.setSingleLine();
        editText.setText(getArguments().getString("text"));
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        // Trimmed, so "  ab " arrives as "ab", and a line of only spaces arrives
                        // as an empty string.
                        listener.onConfirm(editText.getText().toString().trim());
                    }
                })
                .create();
    }
}
