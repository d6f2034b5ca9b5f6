/*
 * Declares a page, tracked as servicecontact, whose creation only runs the base activity setup and
 * sets no layout of its own.
 */
package com.rennonix.ga.client.contact;

import android.os.Bundle;

import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.TrackingPage;

@TrackingPage(name = "servicecontact", paramKeys = {}, pageType = 1)
public class ServiceContactActivity extends BaseActivity {
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
    }
}
