/*
 * A callback with no arguments, registered through IStatisticStorage.addDbOpenListener and run
 * when the database opens.
 */
package com.tt.mobile.statistic.storage;

public interface OnDbOpenEventListener {
    void onDbOpen();
}
