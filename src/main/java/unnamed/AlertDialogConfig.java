package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

/**
 * An alert dialog being set up: title, message, "允许" and "拒绝" buttons with their listeners,
 * and whether back or an outside tap can close it. show() puts it on the activity.
 */
public class AlertDialogConfig {

    private final FragmentActivity activity;
    final CharSequence title;
    final CharSequence message;
    DialogInterface.OnClickListener positive;
    DialogInterface.OnClickListener negative;
    CharSequence positiveText = "允许";
    CharSequence negativeText = "拒绝";
    boolean cancelable = true;
    boolean canceledOnTouchOutside = true;
    DialogInterface.OnDismissListener dismissListener;

    AlertDialogConfig(FragmentActivity activity, CharSequence title, CharSequence message,
            DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
    }

    /** The positive button's text and listener (null: the button only closes the dialog). */
    public AlertDialogConfig setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positive = listener;
        return this;
    }

    /** The positive button with a string resource's text. */
    public AlertDialogConfig setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        return setPositiveButton(activity.getString(textRes), listener);
    }

    /** The negative button with a string resource's text. */
    public AlertDialogConfig setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        return setNegativeButton(activity.getString(textRes), listener);
    }

    public AlertDialogConfig setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negative = listener;
        return this;
    }

    /** Called when the dialog closes, whichever way. */
    public AlertDialogConfig setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public void setNotCancelable() {
        cancelable = false;
    }

    public void setNotCanceledOnTouchOutside() {
        canceledOnTouchOutside = false;
    }

    /** Shows the dialog and returns it, so the caller can show it again later. */
    public DialogFragment show() {
        ConfigDialogFragment fragment = new ConfigDialogFragment();
        fragment.config = this;
        fragment.setCancelable(cancelable);
        fragment.show(activity.getSupportFragmentManager(), null);
        return fragment;
    }

    /** The dialog of a config. */
    public static class ConfigDialogFragment extends DialogFragment {

        AlertDialogConfig config;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (config == null) {
                // re-created by the system without its config: nothing to show
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(config.title)
                    .setMessage(config.message)
                    .setPositiveButton(config.positiveText, config.positive)
                    .setNegativeButton(config.negativeText, config.negative)
                    .create();
            dialog.setCanceledOnTouchOutside(config.canceledOnTouchOutside);
            return dialog;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (config != null && config.dismissListener != null) {
                config.dismissListener.onDismiss(dialog);
            }
        }
    }
}
