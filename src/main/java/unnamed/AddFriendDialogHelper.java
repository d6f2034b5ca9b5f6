package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

/**
 * The dialog that asks for a friend request's message: a title, an optional explanation, and the
 * message (filled with a default the user can change); confirming hands the account and the
 * message to the listener.
 */
public final class AddFriendDialogHelper {

    /** Hears the confirmed request. */
    public interface Listener {
        void onConfirm(String account, String message);
    }

    private AddFriendDialogHelper() {
    }

    public static Dialog show(Activity activity, String title, String message, String content, String hint,
            final String account, final Listener listener) {
        final EditText input = new EditText(activity);
        input.setText(content);
        input.setHint(hint);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (dialog, which) -> listener.onConfirm(account, input.getText().toString().trim()));
        if (message != null) {
            builder.setMessage(message);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
