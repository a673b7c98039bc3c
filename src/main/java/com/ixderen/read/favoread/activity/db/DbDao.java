package com.ixderen.read.favoread.activity.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history kept on the device, newest first.
 */
public class DbDao {
    private final SQLiteOpenHelper helper;

    public DbDao(Context context) {
        helper = new SQLiteOpenHelper(context, "search_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE records (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public boolean hasData(String name) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT id FROM records WHERE name = ?", new String[]{name});
        boolean has = cursor.moveToFirst();
        cursor.close();
        return has;
    }

    public void insertData(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        helper.getWritableDatabase().insert("records", null, values);
    }

    /**
     * Entries containing filter ("" gives all), newest first.
     */
    public List<String> queryData(String filter) {
        List<String> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT name FROM records WHERE name LIKE ? ORDER BY id DESC", new String[]{"%" + filter + "%"});
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    public void delete(String name) {
        helper.getWritableDatabase().delete("records", "name = ?", new String[]{name});
    }

    public void deleteData() {
        helper.getWritableDatabase().delete("records", null, null);
    }
}
