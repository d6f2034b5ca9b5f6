package com.rennonix.ga.base.db.operate;

import android.database.Cursor;

/**
 * Receives the rows of a DBQuery or DBRawQuery on the database thread. The cursor is closed
 * when the call returns, so read what is needed inside it.
 */
public interface DBQueryCallback {

    /** Called once per query, in the order the queries were pushed; cursor is null on error. */
    void onQueryResult(Cursor cursor);
}
