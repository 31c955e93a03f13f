/*
 * Defines the screen_record schema and opens the zhuaba.db database for ScreenRecordDao, creating
 * the table when it is missing.
 */
package com.landeno.zhuaba.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScreenRecordDbHelper extends SQLiteOpenHelper {
    public static String TABLE_NAME = "screen_record";

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_UID = "UID";

    public static final String COLUMN_GAME_ID = "GAME_ID";

    public static final String COLUMN_RESULT = "RESULT";

    public static final String COLUMN_TIME = "TIME";

    private static String DB_NAME = "zhuaba.db";

    private static int DB_VERSION = 2;

    public ScreenRecordDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UID is a TEXT column; the DAO's queries bind the user id to it as a string.
        String createSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                COLUMN_UID + " TEXT," + COLUMN_GAME_ID + " TEXT," + COLUMN_RESULT + " INTEGER," + COLUMN_TIME + " INTEGER)";
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because the create statement uses IF NOT EXISTS, an upgrade leaves an existing table and
        // its rows unchanged and only creates the table when it is absent.
        onCreate(db);
    }
}
