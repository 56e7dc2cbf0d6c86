/*
 * A row of the account table in both directions: getCreateTableSql gives the table,
 * toContentValues writes this object's fields as a row, and loadFromCursor reads a row back. The
 * column names must agree in all three.
 */
package com.talvavia.dysdk.database.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 表 account 中的一条账号记录
 */
public class Account {
    private String uid;
    private String password;
    private boolean remindPsw;
    private boolean autoLogin;
    private long lastLoginTime;

    public String getCreateTableSql() {
        // uid is UNIQUE, so inserting a second row with the same uid fails the constraint; _id is
        // left to SQLite to assign.
        return "CREATE TABLE IF NOT EXISTS account ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "uid TEXT NOT NULL UNIQUE, "
                + "password TEXT, "
                + "remind_psw INTEGER, "
                + "auto_login INTEGER, "
                + "last_login_time INTEGER)";
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("password", password);
        // SQLite has no boolean column, so flags go in as 1 or 0, and only 1 reads back as true.
        values.put("remind_psw", remindPsw ? 1 : 0);
        values.put("auto_login", autoLogin ? 1 : 0);
        values.put("last_login_time", lastLoginTime);
        return values;
    }

    /**
     * Fills this account from the cursor's current row; false when the row has no uid.
     */
    public boolean loadFromCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so
        // the query must select all five columns. The cursor must also sit on a row.
        uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        password = cursor.getString(cursor.getColumnIndexOrThrow("password"));
        remindPsw = cursor.getInt(cursor.getColumnIndexOrThrow("remind_psw")) == 1;
        autoLogin = cursor.getInt(cursor.getColumnIndexOrThrow("auto_login")) == 1;
        lastLoginTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_login_time"));
        return uid != null;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRemindPsw() {
        return remindPsw;
    }

    public void setRemindPsw(boolean remindPsw) {
        this.remindPsw = remindPsw;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
