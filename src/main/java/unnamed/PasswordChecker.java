package unnamed;

import com.rennonix.ga.R;

/**
 * The password rule of the app: 6 to 16 characters. Made with a context it is also the loading
 * dialog of a request that checks what the user entered (a text, closed only from code when so
 * set).
 */
public class PasswordChecker {

    public static final int MIN = 6;
    public static final int MAX = 16;

    private android.app.ProgressDialog dialog;

    public PasswordChecker() {
    }

    public PasswordChecker(android.content.Context context) {
        dialog = new android.app.ProgressDialog(context);
    }

    public void setLoadingText(String text) {
        dialog.setMessage(text);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The message's string id for a password that breaks the rule, 0 for a good one. */
    public int check(String password) {
        return password.length() < MIN || password.length() > MAX ? R.string.signup_bad_password : 0;
    }
}
