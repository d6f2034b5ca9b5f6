/*
 * Shows a two-page guide for the floating voice feature, with next and skip buttons whose
 * listeners get this fragment. firstPage is public so those listener classes can reach it.
 * GameFloatFragment also inflates the same float_voice_guide layout as a list header.
 */
package com.rennonix.ga.client.user.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.WelcomeNextListener;
import unnamed.WelcomeSkipListener;

public class FloatVoiceWelcomeFragment extends BaseFragment {
    public View firstPage;
    View secondPage;
    Button nextButton;
    Button skipButton;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.float_voice_guide, null);
        this.firstPage = view.findViewById(R.id.float_voice_guide_first);
        this.secondPage = view.findViewById(R.id.float_voice_guide_second);
        this.nextButton = (Button) view.findViewById(R.id.float_voice_guide_next);
        this.skipButton = (Button) view.findViewById(R.id.float_voice_guide_skip);
        this.nextButton.setOnClickListener(new WelcomeNextListener(this));
        this.skipButton.setOnClickListener(new WelcomeSkipListener(this));
        return view;
    }
}
