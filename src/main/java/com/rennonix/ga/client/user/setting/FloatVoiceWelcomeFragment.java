package com.rennonix.ga.client.user.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.WelcomeNextListener;
import unnamed.WelcomeSkipListener;

/**
 * Two-page introduction with next and skip buttons. GameFloatFragment inflates the same layout and
 * ids as a list header.
 */
public class FloatVoiceWelcomeFragment extends BaseFragment {
    public View firstPage;
    View secondPage;
    Button nextButton;
    Button skipButton;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903525, null);
        this.firstPage = view.findViewById(2131625792);
        this.secondPage = view.findViewById(2131625794);
        this.nextButton = (Button) view.findViewById(2131625793);
        this.skipButton = (Button) view.findViewById(2131625796);
        this.nextButton.setOnClickListener(new WelcomeNextListener(this));
        this.skipButton.setOnClickListener(new WelcomeSkipListener(this));
        return view;
    }
}
