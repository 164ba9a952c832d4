/*
 * Stand-in for the LitePal library (org.litepal.crud.DataSupport), not the real one.
 * A small working replacement: entity classes extend it and are stored in Android's SQLite
 * (the database LitePal.initialize(Context) points at). Each entity class gets one table named
 * after its simple class name in lower case, created on first use, with an auto "id" column plus
 * one column per field (String, int, long, short, byte, double, float, boolean and their boxed
 * types; static and transient fields are skipped). A field named "id" mirrors the row id.
 * Values always go to SQLite as bound parameters; conditions are the caller's
 * { "where clause with ?", arg1, arg2, ... } arrays.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static final String ID = "id";

    /** Row id once this object is saved; 0 before. */
    long baseObjId;

    /** Inserts this object, or updates its row when it was saved or loaded before. */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = prepareTable(db, getClass());
        ContentValues values = toValues(this);
        if (baseObjId > 0
                && db.update(table, values, ID + " = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long rowId = db.insert(table, ID, values);
        if (rowId == -1) {
            return false;
        }
        assignId(this, rowId);
        return true;
    }

    /** Deletes this object's row; returns the number of rows deleted. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        SQLiteDatabase db = LitePal.getDatabase();
        String table = prepareTable(db, getClass());
        int count = db.delete(table, ID + " = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return count;
    }

    /**
     * Takes only the class here; LitePal's findAll(Class, long...) can also be given ids to limit
     * which rows come back.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = prepareTable(db, modelClass);
        return db.delete(table, whereClause(conditions), whereArgs(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = prepareTable(db, modelClass);
        return db.update(table, values, whereClause(conditions), whereArgs(conditions));
    }

    // ---- helpers shared with ClusterQuery ----

    static <T> List<T> query(Class<T> modelClass, String[] conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = prepareTable(db, modelClass);
        List<T> result = new ArrayList<T>();
        Cursor cursor = db.query(table, null, whereClause(conditions), whereArgs(conditions),
                null, null, ID);
        try {
            List<Field> fields = columnFields(modelClass);
            while (cursor.moveToNext()) {
                T item = newInstance(modelClass);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        readField(cursor, index, field, item);
                    }
                }
                assignId(item, cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
                result.add(item);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2
                ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static SQLiteDatabase preparedFor;
    private static final Set<String> preparedTables = new HashSet<String>();

    /**
     * Creates the class's table if missing and adds columns for fields it lacks; returns the
     * quoted table name.
     */
    private static synchronized String prepareTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        if (preparedFor != db) {
            preparedFor = db;
            preparedTables.clear();
        }
        if (preparedTables.contains(table)) {
            return quote(table);
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<String>();
        Cursor info = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            while (info.moveToNext()) {
                existing.add(info.getString(info.getColumnIndexOrThrow("name")).toLowerCase());
            }
        } finally {
            info.close();
        }
        for (Field field : columnFields(modelClass)) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(field.getName())
                        + " " + sqlType(field.getType()));
            }
        }
        preparedTables.add(table);
        return quote(table);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** The stored fields of the entity class and its superclasses below DataSupport. */
    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class;
                c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || ID.equalsIgnoreCase(field.getName()) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Any other field type, java.util.Date included, yields null, so columnFields skips the field
     * and it is neither saved nor loaded; LitePal stores Date fields in a column of their own.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(entity.getClass())) {
                String name = field.getName();
                Object v = field.get(entity);
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof String) {
                    values.put(name, (String) v);
                } else if (v instanceof Boolean) {
                    values.put(name, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(name, ((Number) v).doubleValue());
                } else {
                    values.put(name, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void readField(Cursor cursor, int index, Field field, Object target) {
        Class<?> t = field.getType();
        try {
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) {
                    field.set(target, null);
                }
            } else if (t == String.class) {
                field.set(target, cursor.getString(index));
            } else if (t == int.class || t == Integer.class) {
                field.set(target, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                field.set(target, cursor.getLong(index));
            } else if (t == short.class || t == Short.class) {
                field.set(target, cursor.getShort(index));
            } else if (t == byte.class || t == Byte.class) {
                field.set(target, (byte) cursor.getInt(index));
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(target, cursor.getInt(index) != 0);
            } else if (t == double.class || t == Double.class) {
                field.set(target, cursor.getDouble(index));
            } else if (t == float.class || t == Float.class) {
                field.set(target, cursor.getFloat(index));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records the row id, and copies it into the entity's own int/long "id" field if any. */
    private static void assignId(Object entity, long rowId) {
        ((DataSupport) entity).baseObjId = rowId;
        for (Class<?> c = entity.getClass(); c != null && c != DataSupport.class;
                c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(ID);
                if (Modifier.isStatic(field.getModifiers())) {
                    return;
                }
                field.setAccessible(true);
                if (field.getType() == int.class || field.getType() == Integer.class) {
                    field.set(entity, (int) rowId);
                } else if (field.getType() == long.class || field.getType() == Long.class) {
                    field.set(entity, rowId);
                }
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Builds an entity for a loaded row: the no-argument constructor, else any constructor fed defaults. */
    private static <T> T newInstance(Class<T> modelClass) {
        Constructor<?> best = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) {
                best = c;
            }
        }
        if (best == null) {
            throw new IllegalStateException("No constructor in " + modelClass.getName());
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = defaultValue(types[i]);
        }
        try {
            best.setAccessible(true);
            return modelClass.cast(best.newInstance(args));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> t) {
        if (!t.isPrimitive()) {
            return null;
        }
        if (t == boolean.class) {
            return false;
        }
        if (t == char.class) {
            return '\0';
        }
        if (t == long.class) {
            return 0L;
        }
        if (t == double.class) {
            return 0d;
        }
        if (t == float.class) {
            return 0f;
        }
        if (t == short.class) {
            return (short) 0;
        }
        if (t == byte.class) {
            return (byte) 0;
        }
        return 0;
    }
}
