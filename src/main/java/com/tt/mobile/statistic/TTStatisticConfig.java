package com.tt.mobile.statistic;

import android.content.Context;

import com.tt.mobile.statistic.net.IStatisticNetwork;
import com.tt.mobile.statistic.storage.IStatisticStorage;

/**
 * What the statistics run on: the network that sends the packets and the storage that keeps the
 * events until they are sent. {@link #start} hands it to TTStatistic.init (the first start wins).
 */
public final class TTStatisticConfig {

    private final IStatisticNetwork network;
    private final IStatisticStorage storage;

    public TTStatisticConfig(IStatisticNetwork network, IStatisticStorage storage) {
        this.network = network;
        this.storage = storage;
    }

    public IStatisticNetwork getNetwork() {
        return network;
    }

    public IStatisticStorage getStorage() {
        return storage;
    }

    /** Starts the statistics with this config. */
    public void start(Context context) {
        TTStatistic.init(context, this);
    }
}
