package com.ixderen.read.favoread.newreader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixderen.read.favoread.config.ReaderApplication;

/**
 * The reader's settings store: one SharedPreferences file of the application context.
 */
public class SharedPreUtils {
    /**
     * A file separate from app_prefs and main_http_task.
     */
    private static final String SHARED_NAME = "reader_setting";
    private static SharedPreUtils sInstance;

    /**
     * Created lazily without locking.
     */
    public static SharedPreUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreUtils();
        }
        return sInstance;
    }

    // Taken on every call, so a new application context is always the one used.
    private SharedPreferences sp() {
        return ReaderApplication.getAppContext().getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply() updates memory at once and writes to disk later. A later read sees the value,
        // but it can be lost if the process dies first.
        sp().edit().putInt(key, value).apply();
    }

    /**
     * There is no putFloat here. Reading a key stored as another type throws ClassCastException.
     */
    public float getFloat(String key, float def) {
        return sp().getFloat(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
