package unnamed;

import android.view.View;

import android.support.v4.app.DialogFragment;

/**
 * A lottery dialog's cancel: closes the dialog without drawing.
 */
public class GeneralLotteryCancelListener implements View.OnClickListener {

    private final DialogFragment fragment;

    public GeneralLotteryCancelListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
