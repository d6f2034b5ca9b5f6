/*
 * Hosts a new ContactGroupFragment returned from onFragmentCreate, and is tracked under the page
 * name "interestgroupcontact".
 */
package com.rennonix.ga.client.contact;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.TrackingPage;

@TrackingPage(page = "interestgroupcontact", params = { }, flags = 1)
public class InterestGroupContactActivity extends BaseActivity {
    @Override
    public Fragment onFragmentCreate() {
        return ContactGroupFragment.newInstance();
    }
}
