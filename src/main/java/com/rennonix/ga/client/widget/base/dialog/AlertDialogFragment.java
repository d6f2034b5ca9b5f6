package com.rennonix.ga.client.widget.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A titled message with a positive button and, unless hidden, a negative one that closes it.
 */
public class AlertDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    public boolean canceledOnTouchOutside = true;
    public boolean showNegativeButton = true;
    /** The same as showNegativeButton, under the name other screens set it by. */
    public boolean showCancelButton = true;
    public String positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    /** False: only a button closes the dialog (no back press, no touch outside). */
    public boolean cancelable = true;
    /** False: the positive button runs its listener and leaves the dialog open. */
    public boolean dismissOnConfirm = true;
    /** The positive button's text and listener under the names other screens set them by. */
    public String confirmText;
    public String positiveText;
    public DialogInterface.OnClickListener clickListener;
    public DialogInterface.OnClickListener listener;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener positiveClickListener;
    /** The negative button's listener (it closes the dialog when none is set). */
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener negativeClickListener;

    public void setNegativeButtonVisible(boolean visible) {
        showNegativeButton = visible;
    }

    public void setDismissOnConfirm(boolean dismiss) {
        dismissOnConfirm = dismiss;
    }

    public void setPositiveText(String text) {
        positiveButtonText = text;
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveButtonListener = listener;
    }

    public static AlertDialogFragment newInstance(String title, String message) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public static AlertDialogFragment create(String title, String message) {
        return newInstance(title, message);
    }

    /** A dialog with the negative button shown or not. */
    public static AlertDialogFragment newInstance(String title, String message, boolean showNegative) {
        AlertDialogFragment fragment = newInstance(title, message);
        fragment.showNegativeButton = showNegative;
        return fragment;
    }

    public static AlertDialogFragment newConfirmDialog(String title, String message, boolean showNegative) {
        return newInstance(title, message, showNegative);
    }

    private String positiveTextSet() {
        return positiveButtonText != null ? positiveButtonText : confirmText != null ? confirmText : positiveText;
    }

    private DialogInterface.OnClickListener positiveListenerSet() {
        DialogInterface.OnClickListener[] all = {positiveButtonListener, positiveListener, positiveClickListener, clickListener, listener};
        for (DialogInterface.OnClickListener l : all) {
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!cancelable) {
            setCancelable(false);
        }
        return buildDialog(getActivity());
    }

    /** The dialog itself, for this fragment or the AndroidX one that carries it. */
    Dialog buildDialog(android.content.Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(getArguments().getString(ARG_TITLE))
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(positiveTextSet() != null ? positiveTextSet() : context.getString(android.R.string.ok),
                        positiveListenerSet());
        if (showNegativeButton && showCancelButton) {
            builder.setNegativeButton(android.R.string.cancel, negativeListener != null ? negativeListener : negativeClickListener);
        }
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside && cancelable);
        if (!dismissOnConfirm) {
            dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (positiveListenerSet() != null) {
                    positiveListenerSet().onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }));
        }
        return dialog;
    }

    private AndroidxHost androidxHost;

    /**
     * Shows the dialog on an AndroidX screen (the Kotlin screens), carried by a plain AndroidX
     * dialog fragment; a second call while it shows does nothing.
     */
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        if (androidxHost != null && androidxHost.isAdded()) {
            return;
        }
        androidxHost = new AndroidxHost();
        androidxHost.alert = this;
        androidxHost.setCancelable(cancelable);
        androidxHost.show(manager, tag);
    }

    /** Closes the dialog, also when an AndroidX screen carries it (or when it never showed). */
    @Override
    public void dismiss() {
        if (androidxHost != null || !isAdded()) {
            if (androidxHost != null && androidxHost.isAdded()) {
                androidxHost.dismissAllowingStateLoss();
            }
            androidxHost = null;
            return;
        }
        super.dismiss();
    }

    /** The AndroidX dialog fragment that carries an AlertDialogFragment's dialog. */
    public static class AndroidxHost extends androidx.fragment.app.DialogFragment {
        AlertDialogFragment alert;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (alert == null) {
                // re-created without its alert (after a process restart): nothing to show
                dismissAllowingStateLoss();
                return new Dialog(requireContext());
            }
            return alert.buildDialog(requireContext());
        }
    }
}
