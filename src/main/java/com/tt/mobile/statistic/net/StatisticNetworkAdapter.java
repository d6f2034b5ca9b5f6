/*
 * Forwards sendStatistic to the IStatisticNetwork given at construction. With a null delegate the
 * call only logs a verbose message, and the callback is never invoked.
 */
package com.tt.mobile.statistic.net;

import android.util.Log;

import unnamed.StatisticCallback;

public class StatisticNetworkAdapter {

    IStatisticNetwork delegate;

    public StatisticNetworkAdapter(IStatisticNetwork delegate) {
        this.delegate = delegate;
    }

    public final void sendStatistic(final String param, final StatisticCallback listener){
        if(delegate != null){
            delegate.sendStatistic(param, listener);
        }else {
            Log.v("j.k.doe", "delegate is null");
        }

    }
}
