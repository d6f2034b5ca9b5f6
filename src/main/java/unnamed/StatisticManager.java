package unnamed;

import android.content.Context;

import com.tt.mobile.statistic.TTStatisticConfig;
import com.tt.mobile.statistic.net.StatisticNetworkAdapter;

/**
 * The running statistics: the data manager that keeps and batches events, and the network adapter
 * TTStatisticService sends the packets through. One instance per process ({@link #instance}).
 */
public final class StatisticManager {

    public static StatisticManager instance;

    public final StatisticDataManager dataManager;
    public final StatisticNetworkAdapter networkAdapter;

    public StatisticManager(Context context, TTStatisticConfig config) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        networkAdapter = new StatisticNetworkAdapter(config.getNetwork());
        dataManager = new StatisticDataManager(app, config.getStorage());
    }
}
