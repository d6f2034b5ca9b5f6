/*
 * Activity whose only behavior is to hand BaseActivity a new QuickRepairOrderFirstFragment as its
 * content.
 */
package com.rennonix.ga.client.order;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.BaseActivity;

public class QuickRepairOrderActivity extends BaseActivity {
    @Override
    public Fragment onFragmentCreate() {
        return QuickRepairOrderFirstFragment.newInstance();
    }
}
