/*
 * Builds the welcome view and gives each of its two buttons a listener that holds this fragment,
 * so both button actions run in those listener classes.
 */
package com.rennonix.ga.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.WelcomePrimaryClickListener;
import unnamed.WelcomeSecondaryClickListener;

public class WelcomeFragment extends BaseFragment {

    private View primaryButton;
    private View secondaryButton;

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_welcome, container, false);
        // Both ids must exist in fragment_welcome, or the setOnClickListener calls below throw a
        // NullPointerException.
        primaryButton = root.findViewById(R.id.primary_button);
        secondaryButton = root.findViewById(R.id.secondary_button);
        primaryButton.setOnClickListener(new WelcomePrimaryClickListener(this));
        secondaryButton.setOnClickListener(new WelcomeSecondaryClickListener(this));
        return root;
    }

}
