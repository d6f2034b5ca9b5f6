package unnamed;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * What an alert dialog shows: title, message (HTML when isHtml) in its colour, an extra note under
 * it, and a left and a right button with their listeners.
 */
public class AlertDialogParams {
    public final FragmentActivity activity;
    public String title;
    public boolean isHtml;
    public String message;
    public int messageColorRes;
    public String extraText;
    public String leftButtonText;
    public DialogInterface.OnClickListener leftButtonListener;
    public String rightButtonText;
    public DialogInterface.OnClickListener rightButtonListener;

    public AlertDialogParams(FragmentActivity activity) {
        this.activity = activity;
    }
}
