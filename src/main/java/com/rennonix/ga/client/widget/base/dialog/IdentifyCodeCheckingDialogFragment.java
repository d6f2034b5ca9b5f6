package com.rennonix.ga.client.widget.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import unnamed.ToastUtil;

/**
 * A human check: shows a random 4-digit code that the user types back. A right answer tells the
 * listener and closes; a wrong one says so and shows a new code.
 */
public class IdentifyCodeCheckingDialogFragment extends DialogFragment {

    /** Told when the check is passed. */
    public interface Listener {
        void onChecked();
    }

    public Listener listener;
    String code;
    public TextView codeView;
    public EditText input;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        codeView = new TextView(getActivity());
        codeView.setTextSize(24);
        input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        content.addView(codeView);
        content.addView(input);
        newCode();
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(com.rennonix.ga.R.string.identify_code_checking)
                .setView(content)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(v -> check()));
        return dialog;
    }

    /** Checks what was typed against the code on show. */
    public void check() {
        if (code.equals(input.getText().toString().trim())) {
            if (listener != null) {
                listener.onChecked();
            }
            dismiss();
        } else {
            ToastUtil.showToastRes(getActivity(), com.rennonix.ga.R.string.identify_code_wrong);
            input.setText("");
            newCode();
        }
    }

    private void newCode() {
        code = String.format("%04d", new Random().nextInt(10000));
        codeView.setText(code);
    }
}
