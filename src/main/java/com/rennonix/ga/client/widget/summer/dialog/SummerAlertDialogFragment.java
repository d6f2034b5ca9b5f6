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
    private static final String ARG_TITLE = "title";

    public String positiveBtnText;
    public String negativeBtnText;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    /** The same buttons under the names that other callers give them. */
    public String confirmText;
    public String cancelText;
    public View.OnClickListener onConfirmClickListener;
    /** False: only a button closes the dialog. */
    public boolean cancelable = true;
    /** With no cancel text set, still shows a cancel button (the system's "Cancel"). */
    public boolean showCancelButton;
    /** False: a tap outside the dialog doesn't close it. */
    public boolean canceledOnTouchOutside = true;

    /** A titled message; the title shows above it. */
    public static SummerAlertDialogFragment newInstance(String title, String message) {
        SummerAlertDialogFragment fragment = newInstance(message);
        fragment.getArguments().putString(ARG_TITLE, title);
        return fragment;
    }

    /** A titled message with only the positive button (which closes it). */
    public static SummerAlertDialogFragment b(String title, String message) {
        return newInstance(title, message);
    }

    /** A titled message; cancelable false keeps the back key from closing it. */
    public static SummerAlertDialogFragment newInstance(String title, String message, boolean cancelable) {
        SummerAlertDialogFragment fragment = newInstance(title, message);
        fragment.cancelable = cancelable;
        return fragment;
    }

    /**
     * A message of a title and a text under it, below a header (e.g. "提示"; an empty one shows
     * none); cancelable false keeps the back key from closing it.
     */
    public static SummerAlertDialogFragment newInstance(String header, String title, String content, boolean cancelable) {
        String message = content == null || content.isEmpty() ? title : title + "\n" + content;
        return newInstance(header == null || header.isEmpty() ? null : header, message, cancelable);
    }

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
                .setTitle(getArguments().getString(ARG_TITLE))
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(positiveBtnText != null ? positiveBtnText
                        : confirmText != null ? confirmText : getString(android.R.string.ok), null)
                .setNegativeButton(negativeBtnText != null ? negativeBtnText : cancelText != null ? cancelText
                        : showCancelButton ? getString(android.R.string.cancel) : null, null)
                .create();
        if (!cancelable) {
            setCancelable(false);
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Set on show so that a click doesn't dismiss the dialog by itself.
        dialog.setOnShowListener(d -> {
            bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveListener != null ? positiveListener : onConfirmClickListener);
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
