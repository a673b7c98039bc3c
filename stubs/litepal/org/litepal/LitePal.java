// Stand-in for LitePal's org.litepal.LitePal: the static entry points the app calls, over one
// SQLite database described by assets/litepal.xml (<dbname>, <version>, <list><mapping class>).
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Mapping;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "litepal-async");
        t.setDaemon(true);
        return t;
    });

    /** Sets the context the database is opened with; a new context drops the old connection. */
    public static synchronized void initialize(Context c) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        context = c;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            String name = "litepal.db";
            int version = 1;
            final List<Class<?>> mapped = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    if ("dbname".equals(p.getName())) name = p.getAttributeValue(null, "value");
                    else if ("version".equals(p.getName())) version = Integer.parseInt(p.getAttributeValue(null, "value"));
                    else if ("mapping".equals(p.getName())) mapped.add(Class.forName(p.getAttributeValue(null, "class")));
                }
            } catch (Exception e) {
                throw new RuntimeException("cannot read assets/litepal.xml", e);
            }
            if (!name.endsWith(".db")) name = name + ".db";
            helper = new SQLiteOpenHelper(context, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (Class<?> c : mapped) Mapping.createOrAlterTable(db, c);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Upgrading here only adds missing tables and columns; LitePal's own upgrade
                    // also drops the columns of removed fields and the tables no longer mapped.
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return Mapping.query(getDatabase(), modelClass, null, null, null);
    }

    /** Saves every model in one transaction; on any failure nothing is kept and false returned. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                if (!Mapping.save(db, model)) return false;
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return updateAll(modelClass, values, "id = ?", String.valueOf(id));
    }

    /**
     * Returns void and takes no listener, unlike LitePal's updateAsync, which returns an executor
     * that a finish callback can be set on; here the update just runs later on the one daemon
     * thread.
     */
    public static void updateAsync(final Class<?> modelClass, final ContentValues values, final long id) {
        ASYNC.execute(() -> update(modelClass, values, id));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return getDatabase().update(Mapping.table(modelClass), values, Mapping.where(conditions), Mapping.args(conditions));
    }

    /**
     * Deletes only this row; LitePal's delete also removes associated rows, which this stub never
     * maps.
     */
    public static int delete(Class<?> modelClass, long id) {
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(Mapping.table(modelClass), Mapping.where(conditions), Mapping.args(conditions));
    }

    public static void deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        ASYNC.execute(() -> deleteAll(modelClass, conditions));
    }
}
