/*
 * Builds the content of an iOS-style dialog offering quit, minimize and cancel choices. One shared
 * listener handles clicks on the root and on all three choices. The static accessors give outside
 * classes the root view and the callback stored through setCallback.
 */
package com.rennonix.ga.client.chatting.av.room;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;

import unnamed.QuitDialogCallback;
import unnamed.QuitDialogClickListener;

public class TeamVoiceQuitDialogFragment extends TTiOSStyleDialogFragment {
    private QuitDialogCallback callback;
    private View.OnClickListener clickListener = new QuitDialogClickListener(this);
    private View rootView;

    public static QuitDialogCallback getCallback(TeamVoiceQuitDialogFragment fragment) {
        return fragment.callback;
    }

    public static View getRootView(TeamVoiceQuitDialogFragment fragment) {
        return fragment.rootView;
    }

    public static void setCallback(TeamVoiceQuitDialogFragment fragment, QuitDialogCallback callback) {
        fragment.callback = callback;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Kept in a field so getRootView can return it after creation.
        this.rootView = inflater.inflate(R.layout.dialog_team_voice_quit, container, false);
        this.rootView.setOnClickListener(this.clickListener);
        this.rootView.findViewById(R.id.tv_quit).setOnClickListener(this.clickListener);
        this.rootView.findViewById(R.id.tv_minimum).setOnClickListener(this.clickListener);
        this.rootView.findViewById(R.id.tv_cancel).setOnClickListener(this.clickListener);
        return this.rootView;
    }
}
