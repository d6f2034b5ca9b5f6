package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.floatwindow.app.FloatView;

/**
 * The user cancelled the progress dialog of request id of a float: the dialog goes away and the
 * cancel is logged under the float's tag.
 */
public class ProgressCancelCallback implements DialogInterface.OnCancelListener {

    private final FloatView view;
    private final int id;

    public ProgressCancelCallback(FloatView view, int id) {
        this.view = view;
        this.id = id;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.i(view.myTag, "request %d cancelled by the user", id);
        view.dismissRequestProgress(id);
    }
}
