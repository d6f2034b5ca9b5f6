/*
 * Dialog fragment without a title that shows the image requirements layout in AllStarDialogTheme
 * and routes taps on its confirm view to an ImageRequireClickListener bound to this fragment. The
 * dialog can be closed with back or by touching outside it.
 */
package com.rennonix.ga.client.goddess.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.dialog.BaseFixedDialogFragment;

import unnamed.ImageRequireClickListener;

public class GoddessImageRequireDialogFragment extends BaseFixedDialogFragment {

    public static GoddessImageRequireDialogFragment newInstance() {
        return new GoddessImageRequireDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for STYLE_NO_TITLE and
        // the theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.AllStarDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goddess_image_require, container, false);
        View balanceConfirm = rootView.findViewById(R.id.bottom_gift_confirm);
        balanceConfirm.setOnClickListener(new ImageRequireClickListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
    }
}
