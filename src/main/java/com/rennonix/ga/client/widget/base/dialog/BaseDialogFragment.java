package com.rennonix.ga.client.widget.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

/**
 * A dialog without title. With interceptTouch set (before the dialog is built) it keeps the
 * touches outside its content: they don't cancel it.
 */
public class BaseDialogFragment extends DialogFragment {

    protected final String myTag = getClass().getSimpleName();

    protected boolean interceptTouch = false;

    /** Whether a touch outside the dialog closes it; may be set right after show(). */
    public boolean canceledOnTouchOutside = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(!interceptTouch && canceledOnTouchOutside);
        return dialog;
    }
}
