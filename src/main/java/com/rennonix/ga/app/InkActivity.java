/*
 * Shows a full-screen ink layout that closes as soon as the user touches it, or when the activity
 * is resumed a second time. activate starts it from the context held by ResourceHelper. It does
 * nothing when that holder or its context is gone.
 */
package com.rennonix.ga.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;

import java.lang.ref.WeakReference;

public class InkActivity extends Activity {

    /**
     * The first onResume comes from the launch itself, so a count of 2 means the user came back,
     * and the activity then finishes.
     */
    private int resumeCount = 0;

	public synchronized static void activate() {
        WeakReference<Context> contextHolder = ResourceHelper.getContextHolder();
        if (contextHolder != null) {
            Context context = contextHolder.get();
            if (context != null) {
                Log.d("InkActivity", "activate");
                Intent intent = new Intent();
                intent.setClass(context, InkActivity.class);
                // NEW_TASK is needed because the held context may not be an activity. NO_HISTORY
                // keeps the screen off the back stack once it is left.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(intent);
	        }
        }
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ink_activity);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("InkActivity", "user clear ink");
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("InkActivity", "onResume");
        resumeCount++;
        if (resumeCount >= 2) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("InkActivity", "onDestroy");
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
}
