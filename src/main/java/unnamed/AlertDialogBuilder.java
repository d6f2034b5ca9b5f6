package unnamed;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * Builds the app's alert dialogs.
 */
public final class AlertDialogBuilder {

    private AlertDialogBuilder() {
    }

    /**
     * A dialog with a title, a message, a note on what refusing means (shown under the message),
     * an "allow" button and a "refuse" button; a null listener only closes the dialog.
     */
    public static AlertDialogConfig create(FragmentActivity activity, CharSequence title, CharSequence message,
            CharSequence refuseNote, DialogInterface.OnClickListener positive,
            DialogInterface.OnClickListener negative) {
        return new AlertDialogConfig(activity, title, message + "\n" + refuseNote, positive, negative);
    }

    /** A dialog of a title (null: none) and a message; its buttons are set on the config. */
    public static AlertDialogConfig create(FragmentActivity activity, CharSequence title, CharSequence message) {
        return new AlertDialogConfig(activity, title, message, null, null);
    }

    /**
     * The prompt that the user's room is locked for his followers: "unlock" (positive) or "keep"
     * (negative) go to the listener.
     */
    public static AlertDialogConfig createFollowPrompt(FragmentActivity activity, DialogInterface.OnClickListener listener) {
        return create(activity, null, activity.getString(com.rennonix.ga.R.string.channel_follow_prompt))
                .setPositiveButton(activity.getString(com.rennonix.ga.R.string.channel_follow_unlock), listener)
                .setNegativeButton(activity.getString(com.rennonix.ga.R.string.channel_follow_keep), listener);
    }

    /** Empty dialog params for the activity, to fill and build. */
    public static AlertDialogParams newParams(FragmentActivity activity) {
        return new AlertDialogParams(activity);
    }

    /** The dialog the params describe (left button negative, right button positive). */
    public static android.app.Dialog build(AlertDialogParams params) {
        android.widget.TextView messageView = new android.widget.TextView(params.activity);
        CharSequence message = params.isHtml ? android.text.Html.fromHtml(params.message) : params.message;
        messageView.setText(params.extraText == null ? message
                : android.text.TextUtils.concat(message, "\n", params.extraText));
        if (params.messageColorRes != 0) {
            messageView.setTextColor(params.activity.getResources().getColor(params.messageColorRes));
        }
        int padding = ToastUtil.dpToPx(params.activity, 16);
        messageView.setPadding(padding, padding, padding, 0);
        return new android.app.AlertDialog.Builder(params.activity)
                .setTitle(params.title)
                .setView(messageView)
                .setNegativeButton(params.leftButtonText, params.leftButtonListener)
                .setPositiveButton(params.rightButtonText, params.rightButtonListener)
                .create();
    }

    /** An alert whose one line to edit starts with text; build shows it. */
    public static EditAlert editAlert(FragmentActivity activity, String text) {
        return new EditAlert(activity, text);
    }

    /** The edit alert that editAlert describes. */
    public static final class EditAlert {
        private final FragmentActivity activity;
        private final String text;

        EditAlert(FragmentActivity activity, String text) {
            this.activity = activity;
            this.text = text;
        }

        /** Shows the alert and returns it (its confirm listener may be set after). */
        public android.support.v4.app.DialogFragment build() {
            com.rennonix.ga.client.widget.summer.dialog.TTEditAlertStyleDialogFragment dialog =
                    com.rennonix.ga.client.widget.summer.dialog.TTEditAlertStyleDialogFragment.newInstance("发送好友申请", text);
            dialog.show(activity.getSupportFragmentManager(), "edit_alert");
            return dialog;
        }
    }
}
