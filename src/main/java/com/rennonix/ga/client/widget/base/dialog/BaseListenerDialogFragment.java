package com.rennonix.ga.client.widget.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import unnamed.EventTracker;

/**
 * Base of the AndroidX dialogs: whether a tap outside closes them, the page they count as for the
 * statistics (pageName with its pageParams, reported each time the dialog shows) and the factory
 * of their view models.
 */
public class BaseListenerDialogFragment extends DialogFragment {

    private boolean cancelableOnTouchOutside = true;

    public void setCancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        return dialog;
    }

    /** The page name for the statistics, or null when the dialog isn't counted. */
    public String pageName() {
        return null;
    }

    public ArrayMap<String, String> pageParams() {
        return new ArrayMap<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        String page = pageName();
        if (page != null) {
            EventTracker.track(page, "params", pageParams().toString());
        }
    }

    /** The dialog's view; only between onCreateView and onDestroyView. */
    @NonNull
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public ViewModelProvider.Factory getViewModelFactory() {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
    }
}
