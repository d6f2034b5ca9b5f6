/*
 * Asks the user for one line or block of text in an AlertDialog whose title, hint and starting
 * text come from the arguments that newInstance stores. The setters only record flags that
 * onCreateDialog reads, so they take effect only if called before the dialog is built. The OK
 * button's click handler is replaced once the dialog shows, so pressing OK does not close it by
 * itself; the listener gets the fragment and the text and decides. With no listener set, OK just
 * dismisses.
 */
package com.rennonix.ga.client.widget.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Asks for one text: a title, a hint and the text to start from; confirm tells confirmListener the
 * text typed (the listener dismisses the dialog when it takes it).
 */
public class EditTextDialogFragment extends DialogFragment {

    /** Told the text typed when confirm is pressed. */
    public interface OnConfirmListener {
        void onConfirm(EditTextDialogFragment dialog, String text);
    }

    public OnConfirmListener confirmListener;
    private boolean dismissOnTouchOutside = true;
    private boolean multiLine;
    private boolean showKeyboard;
    private boolean selectAll;
    private EditText input;

    public static EditTextDialogFragment newInstance(String title, String hint, String text) {
        EditTextDialogFragment fragment = new EditTextDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("hint", hint);
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        dismissOnTouchOutside = dismiss;
    }

    public void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
    }

    public void showKeyboard() {
        showKeyboard = true;
    }

    public void selectAllText() {
        selectAll = true;
    }

    public EditText getInput() {
        return input;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        input = new EditText(getActivity());
        input.setHint(getArguments().getString("hint"));
        input.setText(getArguments().getString("text"));
        // TYPE_CLASS_TEXT alone gives a single-line field; the multi-line flag is ORed in only
        // when setMultiLine(true) was called, so the field can wrap and take newlines.
        input.setInputType(InputType.TYPE_CLASS_TEXT | (multiLine ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0));
        // This comes after setText so that the selection covers the prefilled text; typing then
        // replaces it whole.
        if (selectAll) {
            input.selectAll();
        }
        // The buttons get null handlers here. OK's real handler is attached on show, and Cancel
        // keeps the default, which dismisses.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        // getButton returns null until the dialog is shown, so the handler is attached in the show
        // listener. Setting it directly on the button replaces the default handler that would
        // dismiss on every click.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(this, input.getText().toString());
            } else {
                dismiss();
            }
        }));
        // getWindow can be null, so it is checked before the keyboard is asked to open with the
        // dialog.
        if (showKeyboard && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }
}
