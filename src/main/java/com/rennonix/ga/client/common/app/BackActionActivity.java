package com.rennonix.ga.client.common.app;

import android.content.Intent;
import android.os.Bundle;

import com.rennonix.ga.base.util.Log;

import unnamed.AspectHelper;
import unnamed.BackTarget;

public class BackActionActivity extends BaseActivity {

    private int backTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTargetValue();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initTargetValue();
    }

    private void initTargetValue() {
        // A missing "back_target" extra leaves the target at 0.
        backTarget = getIntent().getIntExtra("back_target", 0);
        Log.i(logTag, "targetValue %d", backTarget);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when AspectHelper did not consume the press.
        if (!AspectHelper.handleBackTarget(this, backTarget)) {
            super.onBackPressed();
        }
    }

    /**
     * Whether the stored value counts as a target is decided by BackTarget.
     */
    public boolean hasBackTarget() {
        return BackTarget.hasTarget(backTarget);
    }
}
