package com.mj.videoclip.encrypt.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the gesture password: one row of the gesture table.
 */
public class PublicSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TABLE = "gesture";

    public PublicSQLiteOpenHelper(Context context) {
        // Version 1. onUpgrade does nothing, so a higher version keeps the existing table as it
        // is.
        super(context, "public.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, gesture TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * True when a gesture is stored.
     */
    public boolean queryGestureTableCount(SQLiteDatabase db) {
        // Since insertGestureInfo keeps one row at most, this count is 0 or 1.
        return DatabaseUtils.queryNumEntries(db, TABLE) > 0;
    }

    /**
     * Stores gesture in place of the one stored before.
     */
    public void insertGestureInfo(SQLiteDatabase db, String gesture, String type) {
        // Deleting before the insert keeps at most one row. queryGesture reads only the first row.
        db.delete(TABLE, null, null);
        ContentValues values = new ContentValues();
        values.put("gesture", gesture);
        values.put("type", type);
        db.insert(TABLE, null, values);
    }

    /**
     * The stored gesture, null when there is none.
     */
    public String queryGesture(SQLiteDatabase db) {
        try (Cursor cursor = db.query(TABLE, new String[]{"gesture"}, null, null, null, null, null)) {
            // An empty table gives null. The try block closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
