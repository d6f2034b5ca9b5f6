/*
 * Fragment that inherits all view creation from BaseFragment; its onCreateView override returns
 * the base class's view unchanged, so it adds no layout.
 */
package com.rennonix.ga.client.picture;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.client.common.app.BaseFragment;

public class PicturePhotoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
