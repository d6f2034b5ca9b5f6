/*
 * Shares one Handler on the main looper for posting work to the UI thread, and reports the calling
 * thread's id.
 */
package com.rennonix.ga.base.concurrent;

import android.os.Handler;
import android.os.Looper;

public class ConcurrentUtil {
    public static Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    
    public static long currentThreadId() {
        return Thread.currentThread().getId();
    }
}
