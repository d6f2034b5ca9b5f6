/*
 * Keeps the integer "back_target" intent extra, read at creation and on each new intent, and hands
 * it to AspectHelper on back press so it can take over back navigation.
 */
package com.rennonix.ga.client.common.app;

import android.content.Intent;
import android.os.Bundle;

import unnamed.AspectHelper;

public abstract class ActionTitleActivity extends BaseTitleActivity {

    private int backTarget;


    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Reached only when onFragmentCreate returned null, since BaseTitleActivity skips
        // onActivityCreate for fragment-based screens.
        getTargetValue();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getTargetValue();
    }

    private void getTargetValue() {
        backTarget = getIntent().getIntExtra("back_target", 0);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when AspectHelper reports that it did not
        // handle this target.
        if (!AspectHelper.handleBackTarget(this, backTarget)) {
            super.onBackPressed();
        }
    }
}
