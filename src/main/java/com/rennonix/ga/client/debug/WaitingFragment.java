/*
 * Supplies a fragment whose whole view is the inflated waiting layout, inflated without attaching
 * it to the container so the fragment machinery attaches it itself.
 */
package com.rennonix.ga.client.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

public class WaitingFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_waiting, container, false);
    }
}
