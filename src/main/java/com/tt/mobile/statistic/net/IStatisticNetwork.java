/*
 * A single-method contract for sending a statistic payload and reporting the outcome through a
 * StatisticCallback.
 */
package com.tt.mobile.statistic.net;

import unnamed.StatisticCallback;

public interface IStatisticNetwork {
    void sendStatistic(final String data, final StatisticCallback callback);
}
