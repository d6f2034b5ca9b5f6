/*
 * Builds the content of an iOS-style dialog for a topic ordering menu. The inflated layout and
 * three of its child views share one OrderMenuClickListener, which receives this fragment. The
 * public listener and menuListener fields let callers receive the choice.
 */
package com.rennonix.ga.client.gamecircles.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;

import unnamed.OrderMenuClickListener;
import unnamed.TopicOrderListener;
import unnamed.TopicOrderMenuListener;

public class CircleTopicOrderMenuDialogFragment extends TTiOSStyleDialogFragment {

    private View contentView;
    public TopicOrderListener listener;
    public TopicOrderMenuListener menuListener;
    private View.OnClickListener clickListener = new OrderMenuClickListener(this);

    public static CircleTopicOrderMenuDialogFragment newInstance() {
        return new CircleTopicOrderMenuDialogFragment();
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        this.contentView = inflater.inflate(2131427826, null);
        // The root view gets the same listener as the three items, so a tap on the root reaches it
        // too.
        this.contentView.setOnClickListener(this.clickListener);
        this.contentView.findViewById(2131297239).setOnClickListener(this.clickListener);
        this.contentView.findViewById(2131298864).setOnClickListener(this.clickListener);
        this.contentView.findViewById(2131296494).setOnClickListener(this.clickListener);
        return this.contentView;
    }
}
