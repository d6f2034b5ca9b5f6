/*
 * Uploads one StatisticPacket per intent on the IntentService worker thread. It sends the packet
 * content through StatisticManager.instance.networkAdapter and reads the outcome after
 * waitForResult returns. It then broadcasts the result, together with the packet's keys and
 * content, synchronously through LocalBroadcastManager.
 */
package com.tt.mobile.statistic;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import unnamed.StatisticCallback;
import unnamed.StatisticManager;
import unnamed.StatisticPacket;
import unnamed.StatisticResult;

/**
 * 统计上报服务
 */
public class TTStatisticService extends IntentService {

    public TTStatisticService() {
        super("TTStatisticService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Intents without the "StatisticPacket" extra, and null intents, are skipped.
        if (intent != null && intent.hasExtra("StatisticPacket")) {
            StatisticPacket packet = intent.getParcelableExtra("StatisticPacket");
            if (packet != null && StatisticManager.instance.networkAdapter != null) {
                // A one-element array lets the anonymous callback set the result, because captured
                // locals must be effectively final.
                final boolean[] result = {false};
                StatisticCallback callback = new StatisticCallback() {
                    @Override
                    protected final void onResult(int code) {
                        // A code of 0 counts as success; any other code counts as failure.
                        if (code == 0) {
                            result[0] = true;
                        } else {
                            result[0] = false;
                        }
                    }
                };
                StatisticManager.instance.networkAdapter.sendStatistic(packet.content(), callback);
                // result[0] is read only after waitForResult returns.
                callback.waitForResult();
                Intent resultIntent =
                        StatisticResult.create(result[0], packet.keys(), packet.content()).toIntent();
                resultIntent.setAction("TT_STATISTIC_ACTION_RESULT");
                // sendBroadcastSync runs the matching receivers on this thread before it returns.
                LocalBroadcastManager.getInstance(this).sendBroadcastSync(resultIntent);
            }
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to restart the service after it is killed. The redelivered
        // call can carry a null intent, which the check at the top of onHandleIntent skips.
        return START_STICKY;
    }
}
