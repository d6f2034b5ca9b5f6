/*
 * Facade that owns a DatabaseRunner and forwards each request to it. open must be called first: it
 * creates the runner with a thread named after the database and starts it in read-only or writable
 * mode. Before that, every forwarding method fails on the null runner. Subclasses supply the table
 * classes and the create, upgrade and open hooks.
 */
package com.rennonix.ga.base.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennonix.ga.base.db.operate.DBExecute;
import com.rennonix.ga.base.db.operate.DBQuery;
import com.rennonix.ga.base.db.operate.DBRawQuery;

import unnamed.DatabaseRunner;

public abstract class Database extends AbstractDatabase {

	public static final String TAG = Database.class.getSimpleName();

	private String memberDatabaseName;
	private int memberDatabaseVersion;
	private DatabaseRunner memberRealRunner;
	public boolean readOnly;
	private Context context;

	public Database(Context context, String databaseName, int databaseVersion,boolean readOnly) {
		memberDatabaseName = databaseName;
		memberDatabaseVersion = databaseVersion;
		this.readOnly = readOnly;
		this.context = context;
	}

	@Override
	public void open() {
		// For a database named chat, the worker thread is called thread_chat.
		memberRealRunner = new DatabaseRunner(this, this.context, "thread_" + memberDatabaseName, memberDatabaseName, memberDatabaseVersion);
		// readOnly decides whether the runner opens a readable or a writable database handle.
		memberRealRunner.start(readOnly);
	}

	@Override
	public String databaseName() {
		return memberDatabaseName;
	}

	@Override
	public int databaseVersion() {
		return memberDatabaseVersion;
	}

	@Override
	public void execute(DBTask task) {
		memberRealRunner.execute(task);
	}

	@Override
	public void execute(DBExecute dbe) {
		memberRealRunner.sendExec(dbe);
	}

	@Override
	public void query(DBQuery query) {
		memberRealRunner.sendQuery(query);
	}

	@Override
	public void rawQuery(DBRawQuery query) {
		memberRealRunner.sendRawQuery(query);
	}

	@Override
	public Cursor directlyRawQuery(String sql, String[] selectionArgs) {
		return memberRealRunner.directlyRawQuery(sql, selectionArgs);
	}

	@Override
	public void directlyExecSQL(String sql) {
		memberRealRunner.directlyExecSQL(sql);
	}

	@Override
	public void close() {
		// Each call to open builds a fresh runner, so this closes only the most recent one.
		memberRealRunner.close();
	}

	@Override
	public abstract Class[] getTables();

	public abstract void onCreate();

	public abstract void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);

	public abstract void onOpen();

}
