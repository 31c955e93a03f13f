/*
 * Keeps a per-user log of screen-recorded games in the screen_record SQLite table through one
 * shared writable connection. getInstance creates the single instance and opens the database, and
 * every other method uses that connection until close releases it. For result-0 records, save uses
 * queryUploadInfo's newest-first list to drop the user's older rows and their .mp4 files before
 * inserting.
 */
package com.landeno.zhuaba.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.landeno.zhuaba.model.ScreenVideoInfo;
import com.landeno.zhuaba.utils.FileUtils;
import com.landeno.zhuaba.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreenRecordDao {
    private ScreenRecordDbHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Cap on stored result-0 records per user; the trim loop in save starts at index 9, one below
     * this, leaving room for the new row.
     */
    private final int maxRecords = 10;
    private static ScreenRecordDao instance;

    private ScreenRecordDao(Context context) {
        dbHelper = new ScreenRecordDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public static ScreenRecordDao getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenRecordDao.class) {
                if (instance == null) {
                    instance = new ScreenRecordDao(context);
                }
            }
        }
        return instance;
    }

    public void save(ScreenVideoInfo screenVideoInfo) {
        if (screenVideoInfo == null) return;
        // Only result-0 records are trimmed; records with any other result are inserted with no
        // limit.
        if (screenVideoInfo.getResult() == 0) {
            // Drop the oldest records (and their video files) so at most 10 remain after this insert
            List<ScreenVideoInfo> failedList = queryUploadInfo(screenVideoInfo.getUserId(), 0);
            if (failedList.size() >= maxRecords) {
                // The list is newest first, so index 9 and up are the oldest: with 12 stored,
                // indices 9 to 11 go, 9 stay, and the insert makes 10.
                for (int i = 9; i < failedList.size(); i++) {
                    try {
                        String gameId = failedList.get(i).getGameId();
                        delete(gameId);
                        File file = new File(FileUtils.getSaveVideoDirectory() + gameId + ".mp4");
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        // A failure on one record is logged and the loop moves on to the next.
                        LogUtils.e(e.getMessage());
                    }
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put(ScreenRecordDbHelper.COLUMN_UID, screenVideoInfo.getUserId());
        values.put(ScreenRecordDbHelper.COLUMN_GAME_ID, screenVideoInfo.getGameId());
        values.put(ScreenRecordDbHelper.COLUMN_RESULT, screenVideoInfo.getResult());
        values.put(ScreenRecordDbHelper.COLUMN_TIME, screenVideoInfo.getTime());
        database.insert(ScreenRecordDbHelper.TABLE_NAME, null, values);
    }

    public void delete(String gameId) {
        if (!TextUtils.isEmpty(gameId)) {
            // Removes every row with this game id, whatever the user; a null or empty id does
            // nothing.
            database.delete(ScreenRecordDbHelper.TABLE_NAME, ScreenRecordDbHelper.COLUMN_GAME_ID + "=?", new String[]{gameId});
        }
    }

    public Boolean isContain(String gameId) {
        String[] selectionArgs = {gameId};
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = database.query(ScreenRecordDbHelper.TABLE_NAME, null, ScreenRecordDbHelper.COLUMN_GAME_ID + "= ?", selectionArgs, null, null, null);
            if (cursor.moveToNext()) {
                // With no projection, column 0 is _id, an autoincrement key starting at 1, so any
                // matching row gives a positive count.
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.w(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A query error is logged and reported as not contained.
        return count > 0;
    }

    /**
     * Each returned item carries only game id, result and time; on error the rows read so far are
     * returned, possibly none.
     */
    public List<ScreenVideoInfo> queryUploadInfo(long userId, int result) {
        Cursor cursor = null;
        String[] selectionArgs = {String.valueOf(userId), String.valueOf(result)};
        List<ScreenVideoInfo> screenVideoInfoList = new ArrayList<>();
        String[] columns = {ScreenRecordDbHelper.COLUMN_GAME_ID, ScreenRecordDbHelper.COLUMN_TIME};
        try {
            cursor = database.query(ScreenRecordDbHelper.TABLE_NAME, columns, ScreenRecordDbHelper.COLUMN_UID + "= ? and " + ScreenRecordDbHelper.COLUMN_RESULT + " = ?", selectionArgs, null, null, ScreenRecordDbHelper.COLUMN_TIME + " DESC");
            while (cursor.moveToNext()) {
                String gameId = cursor.getString(0);
                long time = cursor.getLong(1);
                screenVideoInfoList.add(new ScreenVideoInfo(gameId, result, time));
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return screenVideoInfoList;
    }

    public void close() {
        dbHelper.close();
        dbHelper = null;
        database.close();
        database = null;
        // Clearing the singleton makes the next getInstance build a fresh helper and connection.
        instance = null;
    }
}
