/*
 * Reads and writes rows of the account table, opening a new DatabaseHelper and database on every
 * call and closing them in finally, so no connection outlives a method. Writes are keyed on uid:
 * each write first returns -1 for a missing context, a null account or a blank uid such as "  ",
 * and any SQLite exception is logged and also ends in -1. Reads order rows by last_login_time
 * descending, so the first row is the account treated as current.
 */
package com.talvavia.dysdk.database.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvavia.dysdk.database.DatabaseHelper;
import com.talvavia.dysdk.database.dao.AccountRepository;
import com.talvavia.dysdk.database.model.Account;
import com.talvavia.dysdk.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountDao extends BaseAccountDao implements AccountRepository {
    private final String tag = AccountDao.class.getSimpleName();

    public AccountDao(Context context) {
        super(context);
    }

    /**
     * 使用 replace 方法写入：与原有记录冲突时，先删除原先的数据，再插入
     */
    @Override
    public long insertAccount(Account account) {
        // toContentValues runs before the checks, but only when account is non-null, so a null
        // account reaches the -1 return without a NullPointerException.
        ContentValues values = account == null ? null : account.toContentValues();
        if (context == null || account == null || account.getUid() == null || account.getUid().trim().isEmpty() || values == null)
            return -1;

        SQLiteDatabase db = null;
        long id = -1;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getWritableDatabase();
            // replace returns the new row id, or -1 on error; an existing row that conflicts with
            // a table constraint is deleted before the new row is inserted.
            id = db.replace("account", null, values);
        } catch (Exception ex) {
            LogHelper.w(tag, ex);
        } finally {
            if(db != null) db.close();
        }
        return id;
    }

    @Override
    public int deleteAccount(Account account) {
        if (context == null || account == null || account.getUid() == null || account.getUid().trim().isEmpty() )
            return -1;

        SQLiteDatabase db = null;
        int count = -1;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getWritableDatabase();
            // Returns the number of rows removed, which is 0 when no row has this uid.
            count = db.delete("account", "uid = ? ", new String[]{account.getUid()});

        } catch (Exception ex) {
            LogHelper.w(tag, ex);
        } finally {
            if(db != null) db.close();
        }
        return count;
    }

    @Override
    public int updatePassword(Account account) {
        if (context == null || account == null || account.getUid() == null || account.getUid().trim().isEmpty())
            return -1;

        SQLiteDatabase db = null;
        int count = -1;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Only the password column changes; the account's other fields are ignored, and 0 is
            // returned when no row matches.
            values.put("password", account.getPassword());
            count = db.update("account", values,"uid = ?", new String[]{account.getUid()});

        } catch (Exception ex) {
            LogHelper.w(tag, ex);
        } finally {
            if(db != null) db.close();
        }
        return count;
    }

    @Override
    public int updateFlags(Account account) {
        if (context == null || account == null || account.getUid() == null || account.getUid().trim().isEmpty())
            return -1;

        SQLiteDatabase db = null;
        int count = -1;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Booleans are stored as 1 or 0 in these two columns; for example, remindPsw true and
            // autoLogin false write 1 and 0.
            values.put("remind_psw", account.isRemindPsw() ? 1 : 0);
            values.put("auto_login", account.isAutoLogin() ? 1 : 0);
            count = db.update("account", values, "uid = ?", new String[]{account.getUid()});

        } catch (Exception ex) {
            LogHelper.w(tag, ex);
        } finally {
            if (db != null) db.close();
        }
        return count;
    }

    @Override
    public List<Account> getAccounts() {
        List<Account> list = new ArrayList<>();

        if (context == null)
            return list;

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            String orderBy = "last_login_time DESC";
            cursor = db.query("account", null, null
                    , null, null, null, orderBy);
            if (cursor != null) {
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop is skipped and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Account account = new Account();
                    // Rows that loadFromCursor rejects are skipped rather than ending the loop.
                    boolean flag = account.loadFromCursor(cursor);
                    if (flag) list.add(account);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            LogHelper.w(tag, ex);
        } finally {
            if(cursor != null) cursor.close();
            if(db != null) db.close();
        }

        return list;
    }

    @Override
    public Account getCurrentAccount() {
        // Returns null for a missing context, an empty table, a row that loadFromCursor rejects,
        // or any exception; only the first row, the most recent login, is read.
        if (context == null)
            return null;

        SQLiteDatabase db = null;
        Cursor cursor = null;
        Account account = null;
        boolean flag = false;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            String orderBy = "last_login_time DESC";
            cursor = db.query("account", null, null
                    , null, null, null, orderBy);
            if (cursor != null) {
                if(cursor.moveToFirst()) {
                    account = new Account();
                    flag = account.loadFromCursor(cursor);
                }
            }
        } catch (Exception ex) {
            LogHelper.w(tag, ex);
        } finally {
            if(cursor != null) cursor.close();
            if(db != null) db.close();
        }

        return flag ? account : null;
    }


}
