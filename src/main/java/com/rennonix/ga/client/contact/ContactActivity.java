/*
 * Hosting activity whose onCreate, after the base setup, passes its support fragment manager to
 * ContactFragment.show.
 */
package com.rennonix.ga.client.contact;

import android.os.Bundle;

import com.rennonix.ga.client.common.app.BaseActivity;

public class ContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra("content");
        getIntent().getStringExtra("msg_type");
        ContactFragment.show(getSupportFragmentManager());
    }
}
