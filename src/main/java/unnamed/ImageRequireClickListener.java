/*
 * Bound to the photo requirements dialog's button; a tap only dismisses that dialog and changes
 * nothing on the sign-up form behind it.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.goddess.dialog.GoddessImageRequireDialogFragment;

/** The photo requirements' confirm: closes the dialog. */
public class ImageRequireClickListener implements View.OnClickListener {

    private final GoddessImageRequireDialogFragment dialog;

    public ImageRequireClickListener(GoddessImageRequireDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
