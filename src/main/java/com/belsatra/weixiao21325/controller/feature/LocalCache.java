package com.belsatra.weixiao21325.controller.feature;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belsatra.weixiao21325.MainApplication;

/**
 * The last server replies kept on the device, so screens can show them without a network. Each
 * reply is filed under a numeric type and a key in one SQLite table; saving again under the same
 * type and key replaces it.
 */
public class LocalCache {
    private static final String DB_NAME = "local_cache.db";
    private static final String TABLE = "cache";

    private static LocalCache instance;
    /**
     * Captured once; getInstance compares it by identity to decide whether to build a new cache.
     */
    private final Context context = MainApplication.getContext();
    private final SQLiteOpenHelper helper;

    public static synchronized LocalCache getInstance() {
        // A new application (as after a restart) opens its own database.
        if (instance == null || instance.context != MainApplication.getContext()) {
            instance = new LocalCache();
        }
        return instance;
    }

    private LocalCache() {
        // Version 1; raising it runs onUpgrade, which drops every saved reply.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The (type, key) primary key is what makes CONFLICT_REPLACE overwrite rather than
                // add a row; content may be null.
                db.execSQL("CREATE TABLE " + TABLE + " (type INTEGER NOT NULL, key TEXT NOT NULL, content TEXT,"
                        + " PRIMARY KEY (type, key))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only cached replies live here, so a schema change discards them instead of
                // migrating.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    /**
     * All three key forms end up as text: save(c, 5, 12), saveByKey(c, "12", 5) and load(5, "12")
     * all reach the same row.
     */
    private synchronized void store(int type, String key, String content) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("key", key);
        values.put("content", content);
        // On a clash the old row is replaced whole, never merged.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private synchronized String load(int type, String key) {
        // rawQuery binds only strings; the INTEGER column's affinity turns the bound type back
        // into a number for the comparison.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT content FROM " + TABLE + " WHERE type = ? AND key = ?",
                new String[]{String.valueOf(type), key});
        try {
            // null both for a missing row and for a row saved with null content.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed even if reading the row throws.
            cursor.close();
        }
    }

    /** Empties the cache, e.g. when the user signs out. */
    public synchronized void clear() {
        // Deletes the rows but keeps the table, so later saves need no setup.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    // ---- replies filed under a type and a number ----

    public void save(String content, int type, int key) {
        store(type, String.valueOf(key), content);
    }

    public void put(String content, int type, int key) {
        save(content, type, key);
    }

    /** The reply saved with save(content, type, key), or null. */
    public String get(int key, int type) {
        // Argument order is (key, type), the reverse of save's (type, key).
        return load(type, String.valueOf(key));
    }

    public String getCache(int key, int type) {
        return get(key, type);
    }

    public String getByType(int key, int type) {
        return get(key, type);
    }

    // ---- replies filed under a text key and a type ----

    public void saveByKey(String content, String key, int type) {
        store(type, key, content);
    }

    public void saveMessages(String content, String key, int type) {
        saveByKey(content, key, type);
    }

    /** The reply saved with saveByKey(content, key, type), or null. */
    public String loadByKey(int type, String key) {
        // Argument order is (type, key), the reverse of saveByKey's (key, type).
        return load(type, key);
    }

    public String getByKey(int type, String key) {
        return loadByKey(type, key);
    }

    public String getMessages(int type, String key) {
        return loadByKey(type, key);
    }

    // ---- one page of an item's data, filed under a type, the page and the item id ----

    public void saveItem(String content, int type, int page, int id) {
        // Page 2 of item 15 is stored under "2_15"; saveByKey with that same text and type would
        // reach this row too.
        store(type, page + "_" + id, content);
    }

    /** The reply saved with saveItem(content, type, page, id), or null. */
    public String getItemCache(int page, int type, int id) {
        return load(type, page + "_" + id);
    }

    public String read(int page, int type, long id) {
        // A long id gives the same text as an int id of equal value, so read(2, t, 15L) finds
        // saveItem(c, t, 2, 15).
        return load(type, page + "_" + id);
    }
}
