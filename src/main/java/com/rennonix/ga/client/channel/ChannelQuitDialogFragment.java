/*
 * Shows a dialog with cancel, lock channel and quit channel entries. The root and each entry share
 * one click listener built for this fragment, which reaches the callback and root view through the
 * static accessors.
 */
package com.rennonix.ga.client.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.client.R;
import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;

import unnamed.QuitDialogCallback;
import unnamed.QuitDialogClickListener;

public class ChannelQuitDialogFragment extends TTiOSStyleDialogFragment{

    private View rootView;
    /**
     * Set from outside this class and cleared in onDestroyView, so a listener should read it
     * through getCallback at click time and may get null once the view is gone.
     */
    QuitDialogCallback callback;

    // Accessors for the click listener class
    public static QuitDialogCallback getCallback(ChannelQuitDialogFragment fragment) {
        return fragment.callback;
    }

    public static View getRootView(ChannelQuitDialogFragment fragment) {
        return fragment.rootView;
    }
    
    public static ChannelQuitDialogFragment newInstance(){
        ChannelQuitDialogFragment dialog = new ChannelQuitDialogFragment();
        return dialog;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so layout parameters declared on the layout's root view are
        // not applied.
        rootView = inflater.inflate(R.layout.layout_channel_quit_dialog, null);
        rootView.setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        rootView.findViewById(R.id.fl_lock_channel).setOnClickListener(clickListener);
        rootView.findViewById(R.id.fl_quit_channel).setOnClickListener(clickListener);
        return rootView;
    }
    
    
    private View.OnClickListener clickListener = new QuitDialogClickListener(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        if(callback != null){
            callback = null;
        }

    }
}
