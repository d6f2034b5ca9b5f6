package com.rennonix.ga.client.widget.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A dialog that covers the screen with one picture (argument "full_screen_background", a drawable),
 * as a guide layer; a tap anywhere closes it and onDismissListener is told.
 */
public class FullScreenDialog extends DialogFragment {

    public DialogInterface.OnDismissListener onDismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(inflater.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        if (getArguments() != null && getArguments().getInt("full_screen_background") != 0) {
            view.setImageResource(getArguments().getInt("full_screen_background"));
        }
        view.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    /** Shows the dialog; with allowStateLoss it is shown even after the host saved its state. */
    public void show(FragmentManager manager, String tag, boolean allowStateLoss) {
        if (allowStateLoss) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } else {
            show(manager, tag);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
