/*
 * Passes the arguments of a SQLite schema upgrade on to listeners: the open database and the old
 * and new version numbers, so each listener can migrate its own tables. The constructor sets all
 * three, and each one can be replaced later through its setter.
 */
package com.pingan.component.event;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseOnUpgradeEvent extends ComponentEvent {

    private SQLiteDatabase sqliteDatabase;
    private int oldVer;
    private int newVer;

    public DatabaseOnUpgradeEvent(SQLiteDatabase sqliteDatabase, int oldVer, int newVer) {
        this.sqliteDatabase = sqliteDatabase;
        this.oldVer = oldVer;
        this.newVer = newVer;
    }

    public int getNewVer() {
        return newVer;
    }

    public int getOldVer() {
        return oldVer;
    }

    public SQLiteDatabase getSqliteDatabase() {
        return sqliteDatabase;
    }

    public void setNewVer(int newVer) {
        this.newVer = newVer;
    }

    public void setOldVer(int oldVer) {
        this.oldVer = oldVer;
    }

    public void setSqliteDatabase(SQLiteDatabase sqliteDatabase) {
        this.sqliteDatabase = sqliteDatabase;
    }
}
