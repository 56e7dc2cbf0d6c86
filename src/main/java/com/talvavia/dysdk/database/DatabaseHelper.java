/*
 * Opens the account SQLite database at version 1 and, the first time the file is created, creates
 * the account table from the SQL that Account supplies.
 */
package com.talvavia.dysdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.talvavia.dysdk.database.model.Account;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "database.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context.getApplicationContext(), resolveDatabasePath(context), null, DATABASE_VERSION);
    }

    /**
     * 此处设置了 数据库文件的存放路径（应用私有目录，其他应用不可读）
     */
    private static String resolveDatabasePath(Context context) {
        // When external storage is mounted, the file goes in a nested folder under the app's
        // internal files directory, which is created if missing. Otherwise the bare name is used
        // and SQLiteOpenHelper places it in the app's default database folder, so the two cases
        // can open different files.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dbDirectory = new File(context.getFilesDir(), "example_sdk/sdk_v2.18.0606");
            if (!dbDirectory.exists()) {
                dbDirectory.mkdirs();
            }
            return new File(dbDirectory, DATABASE_NAME).getAbsolutePath();
        }

        return DATABASE_NAME;
    }


    @Override public void onCreate(SQLiteDatabase db) {
        Account account = new Account();
        String sql = account.getCreateTableSql();
        db.execSQL(sql);
    }


    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
