package com.rennonix.ga.client.widget.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * A dialog with one text field (prefilled with defaultText) under a tip; confirming hands the
 * text to onConfirmListener, which closes the dialog when it takes the text.
 */
public class TTSingleEditTextDialogFragment extends DialogFragment {

    /** Told the text when the user confirms. */
    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    public String defaultText;
    public OnConfirmListener onConfirmListener;
    /** The listener under the name other screens set it by (used when onConfirmListener is null). */
    public OnConfirmListener callback;
    /** The listener under a third name (used when the other two are null). */
    public OnConfirmListener listener;
    /** The text to start with, under the other screens' name (used when set). */
    public String text;
    public String hint;
    /** Whether the keyboard opens with the dialog. */
    public boolean showKeyboard;
    private boolean singleLine;
    private String tips;
    private EditText editText;

    public static TTSingleEditTextDialogFragment newInstance(String tips) {
        TTSingleEditTextDialogFragment fragment = new TTSingleEditTextDialogFragment();
        Bundle args = new Bundle();
        args.putString("tips", tips);
        fragment.setArguments(args);
        return fragment;
    }

    /** Reads the tip from the arguments. */
    public void setup() {
        tips = getArguments().getString("tips");
    }

    /** The same as setup, under the name other screens call it by. */
    public void prepare() {
        setup();
    }

    /** The text is one line. */
    public void setSingleLine() {
        singleLine = true;
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        editText = new EditText(getActivity());
        editText.setText(text != null ? text : defaultText);
        editText.setHint(hint);
        editText.setSingleLine(singleLine);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(tips).setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            OnConfirmListener confirm = onConfirmListener != null ? onConfirmListener : callback != null ? callback : listener;
            if (confirm != null) {
                confirm.onConfirm(editText.getText().toString());
            } else {
                dismiss();
            }
        }));
        if (showKeyboard) {
            dialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }
}
