/*
 * After BaseActivity's creation, builds an ImageButtonTitleBar and binds the R.id.text view to
 * ImageButtonClickListener; an override of initTitleBar replaces this setup, and getTitleBar stays
 * null until then.
 */
package com.rennonix.ga.client.common.app;

import android.os.Bundle;

import com.rennonix.ga.R;

import unnamed.ImageButtonClickListener;
import unnamed.ImageButtonTitleBar;

public class ImageButtonTitledActivity extends BaseActivity {


    private ImageButtonTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    public void initTitleBar() {
        titleBar = new ImageButtonTitleBar(this);
        titleBar.setImageButton(R.id.text, new ImageButtonClickListener(this));
    }

    public ImageButtonTitleBar getTitleBar() {
        return titleBar;
    }
}
