/*
 * Contract for the statistic store. Events and params are inserted with a callback, read back as
 * pending lists or a bounded array, and removed by id or as a whole table. Listeners can be
 * registered for the database opening.
 */
package com.tt.mobile.statistic.storage;

import java.util.List;

import unnamed.EventRecord;
import unnamed.StatisticCallback;
import unnamed.StatisticEvent;
import unnamed.StatisticParam;

public interface IStatisticStorage {
    String getDbName();

    void addDbOpenListener(OnDbOpenEventListener listener);

    int insertEvent(final String name, final EventRecord record, final int type, final StatisticCallback callback);

    int insertParams(final List<StatisticParam> params, final StatisticCallback callback);

    int insertEvents(final List<StatisticEvent> events, final StatisticCallback callback);

    EventRecord[] getEventsByLimit(int limit);

    List<StatisticEvent> getPendingEvents();

    List<StatisticParam> getPendingParams();

    void deleteEvents(String[] ids);

    void deleteTable(String tableName);

}
