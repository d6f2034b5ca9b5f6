/*
 * A deprecated activity that lists guilds loaded from the local database. onCreate inflates the
 * layout, prepares a loading helper with a searching message, and binds an empty
 * GuildResultAdapter to the list. It then runs GuildDbHelper's raw SQL query asynchronously. The
 * result is routed through DbQueryResultHandler to a GuildQueryCallback that holds this activity
 * and can reach its public adapter and loading helper.
 */
package com.rennonix.ga.client.guild.search;

import android.os.Bundle;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.db.operate.DBRawQuery;
import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.ActionBarHelper;
import unnamed.DbQueryResultHandler;
import unnamed.GuildDbHelper;
import unnamed.GuildQueryCallback;
import unnamed.GuildResultAdapter;

@Deprecated
public class GuildHandleActivity extends BaseActivity {
    /**
     * Computed once, when the class is loaded.
     */
    public static final String simpleName;
    private GuildDbHelper guildDbHelper;
    private ListView resultList;
    public GuildResultAdapter resultAdapter;
    ActionBarHelper loadingDialog;

    static {
        simpleName = GuildHandleActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_handle);
        this.loadingDialog = new ActionBarHelper(this);
        this.loadingDialog.setMessage(R.string.searching_mainguild);
        this.guildDbHelper = new GuildDbHelper();
        this.resultList = (ListView) findViewById(R.id.resultList);
        // The adapter is bound before the query starts, so the callback only has to fill it.
        this.resultAdapter = new GuildResultAdapter(this, (byte) 0);
        this.resultList.setAdapter(this.resultAdapter);
        GuildDbHelper dbHelper = this.guildDbHelper;
        GuildQueryCallback callback = new GuildQueryCallback(this);
        DBRawQuery query = new DBRawQuery();
        query.pushRawQuery(GuildDbHelper.getQuerySql(), null);
        query.setCallback(new DbQueryResultHandler(dbHelper, callback));
        GuildDbHelper.execute(query);
    }
}
