// Part of the LitePal stand-in (org.litepal): maps LitePalSupport subclasses to tables by
// reflection. Table = lower-case simple class name; a column per non-static, non-transient field
// of a plain type (numbers, boolean, String), lower-cased, unless @Column(ignore = true); a field
// named "id" is the autoincrement primary key "id" that every table has.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Mapping {
    private static final Map<Class<?>, Map<String, Field>> COLUMNS = new ConcurrentHashMap<>();

    private Mapping() {
    }

    public static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase(Locale.US);
    }

    /** Column name → field, the id field under "id". */
    static Map<String, Field> columns(Class<?> c) {
        Map<String, Field> cols = COLUMNS.get(c);
        if (cols != null) return cols;
        cols = new LinkedHashMap<>();
        for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                String name = f.getName().toLowerCase(Locale.US);
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || sqlType(f.getType()) == null
                        || (col != null && col.ignore()) || cols.containsKey(name)) continue;
                f.setAccessible(true);
                cols.put(name, f);
            }
        }
        COLUMNS.put(c, cols);
        return cols;
    }

    /**
     * Fields of any other type, such as java.util.Date or another model class, get no column and
     * are silently skipped, whereas LitePal stores Date values and turns model-typed fields into
     * associations.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "text";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) return "integer";
        return null;
    }

    /** Creates the model's table, or adds the columns an older table lacks. */
    public static void createOrAlterTable(SQLiteDatabase db, Class<?> c) {
        Set<String> existing = new HashSet<>();
        try (Cursor cur = db.rawQuery("pragma table_info(" + table(c) + ")", null)) {
            while (cur.moveToNext()) existing.add(cur.getString(cur.getColumnIndex("name")).toLowerCase(Locale.US));
        }
        StringBuilder create = new StringBuilder("create table " + table(c) + " (id integer primary key autoincrement");
        for (Map.Entry<String, Field> e : columns(c).entrySet()) {
            if (e.getKey().equals("id") || existing.contains(e.getKey())) continue;
            Column col = e.getValue().getAnnotation(Column.class);
            String def = e.getKey() + " " + sqlType(e.getValue().getType());
            String dflt = col != null && !col.defaultValue().isEmpty() ? " default " + DatabaseUtils.sqlEscapeString(col.defaultValue()) : "";
            if (existing.isEmpty()) create.append(", ").append(def).append(col != null && col.unique() ? " unique" : "").append(dflt);
            else db.execSQL("alter table " + table(c) + " add column " + def + dflt);
        }
        if (existing.isEmpty()) db.execSQL(create.append(")").toString());
    }

    public static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    public static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static <T> T newInstance(Class<T> c) {
        try {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(c.getName() + " needs a no-arg constructor", e);
        }
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** The model's field values; nulls are left out on insert so column defaults apply. */
    static ContentValues values(LitePalSupport model, boolean insert) {
        ContentValues cv = new ContentValues();
        for (Map.Entry<String, Field> e : columns(model.getClass()).entrySet()) {
            if (e.getKey().equals("id")) continue;
            Object v = get(e.getValue(), model);
            if (v == null) {
                if (!insert) cv.putNull(e.getKey());
            } else if (v instanceof Boolean) cv.put(e.getKey(), (Boolean) v ? 1 : 0);
            else if (v instanceof String) cv.put(e.getKey(), (String) v);
            else if (v instanceof Float || v instanceof Double) cv.put(e.getKey(), ((Number) v).doubleValue());
            else cv.put(e.getKey(), ((Number) v).longValue());
        }
        return cv;
    }

    /** Gives the model its row id (and its own "id" field, if it has one). */
    static void assignId(LitePalSupport model, long id) {
        model.baseObjId = id;
        Field f = columns(model.getClass()).get("id");
        if (f == null) return;
        try {
            Class<?> t = f.getType();
            if (t == long.class || t == Long.class) f.set(model, id);
            else if (t == int.class || t == Integer.class) f.set(model, (int) id);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Inserts an unsaved model, or writes every field of a saved one back to its row. */
    public static boolean save(SQLiteDatabase db, LitePalSupport model) {
        if (model.isSaved()) {
            return db.update(table(model.getClass()), values(model, false), "id = ?",
                    new String[]{String.valueOf(model.baseObjId)}) > 0;
        }
        long id = db.insert(table(model.getClass()), "id", values(model, true));
        if (id == -1) return false;
        assignId(model, id);
        return true;
    }

    public static <T> List<T> query(SQLiteDatabase db, Class<T> c, String[] conditions, String order, String limit) {
        List<T> list = new ArrayList<>();
        Map<String, Field> cols = columns(c);
        try (Cursor cur = db.query(table(c), null, where(conditions), args(conditions), null, null, order, limit)) {
            while (cur.moveToNext()) {
                T model = newInstance(c);
                for (Map.Entry<String, Field> e : cols.entrySet()) {
                    int i = cur.getColumnIndex(e.getKey());
                    if (i < 0) continue;
                    Class<?> t = e.getValue().getType();
                    Object v;
                    if (cur.isNull(i)) v = null;
                    else if (t == String.class) v = cur.getString(i);
                    else if (t == int.class || t == Integer.class) v = cur.getInt(i);
                    else if (t == long.class || t == Long.class) v = cur.getLong(i);
                    else if (t == short.class || t == Short.class) v = cur.getShort(i);
                    else if (t == boolean.class || t == Boolean.class) v = cur.getInt(i) != 0;
                    else if (t == float.class || t == Float.class) v = cur.getFloat(i);
                    else v = cur.getDouble(i);
                    if (v == null && t.isPrimitive()) continue;
                    try {
                        e.getValue().set(model, v);
                    } catch (IllegalAccessException ex) {
                        throw new RuntimeException(ex);
                    }
                }
                if (model instanceof LitePalSupport) assignId((LitePalSupport) model, cur.getLong(cur.getColumnIndexOrThrow("id")));
                list.add(model);
            }
        }
        return list;
    }
}
