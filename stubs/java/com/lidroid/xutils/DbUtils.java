// Stand-in for xUtils 2 com.lidroid.xutils.DbUtils over the platform's SQLite.
// Mapping: table = simple class name; columns = the class's declared non-static, non-transient fields;
// field "id" is the primary key, stored as given. Tables are created on first use.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase db;
    private final Set<Class<?>> checked = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils utils = INSTANCES.get(dbName);
        if (utils == null) {
            utils = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(dbName, utils);
        }
        return utils;
    }

    public long count(Class<?> entityType) throws DbException {
        try {
            createTableIfNotExist(entityType);
            // Tables are named by the simple class name here, while xUtils 2 by default uses the
            // full class name with dots replaced by underscores, so two entity classes with the
            // same simple name share one table in this stub.
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM \"" + entityType.getSimpleName() + "\"", null);
            try {
                return c.moveToFirst() ? c.getLong(0) : 0;
            } finally {
                c.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            Class<?> type = entities.get(0).getClass();
            createTableIfNotExist(type);
            List<Field> fields = columns(type);
            db.beginTransaction();
            try {
                for (Object entity : entities) {
                    ContentValues values = new ContentValues();
                    for (Field f : fields) {
                        Object v = f.get(entity);
                        if (v == null) {
                            values.putNull(f.getName());
                        } else if (v instanceof Boolean) {
                            values.put(f.getName(), (Boolean) v ? 1 : 0);
                        } else if (v instanceof Float || v instanceof Double) {
                            values.put(f.getName(), ((Number) v).doubleValue());
                        } else if (v instanceof Number) {
                            values.put(f.getName(), ((Number) v).longValue());
                        } else {
                            values.put(f.getName(), String.valueOf(v));
                        }
                    }
                    // A row whose id already exists is replaced here, while the real saveAll does
                    // a plain insert, which fails on a duplicate key.
                    db.insertWithOnConflict("\"" + type.getSimpleName() + "\"", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        try {
            Class<T> type = (Class<T>) selector.getEntityType();
            // If the table does not exist yet, the real findAll returns null without creating it,
            // while this stub creates the table and returns an empty list.
            createTableIfNotExist(type);
            List<Field> fields = columns(type);
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            List<T> list = new ArrayList<T>();
            Cursor c = db.query("\"" + type.getSimpleName() + "\"", null, selector.getWhereClause(), selector.getWhereArgs(), null, null, null);
            try {
                while (c.moveToNext()) {
                    T entity = ctor.newInstance();
                    for (Field f : fields) {
                        int i = c.getColumnIndex(f.getName());
                        if (i >= 0 && !c.isNull(i)) {
                            f.set(entity, read(c, i, f.getType()));
                        }
                    }
                    list.add(entity);
                }
            } finally {
                c.close();
            }
            return list;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        return c.getString(i);
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Field f : type.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private synchronized void createTableIfNotExist(Class<?> type) {
        if (checked.contains(type)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(type.getSimpleName()).append("\" (");
        boolean first = true;
        for (Field f : columns(type)) {
            Class<?> t = f.getType();
            String sqlType = t == float.class || t == double.class || t == Float.class || t == Double.class ? "REAL"
                    : t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class ? "INTEGER" : "TEXT";
            sql.append(first ? "" : ", ").append('"').append(f.getName()).append("\" ").append(sqlType);
            if ("id".equals(f.getName())) {
                sql.append(" PRIMARY KEY");
            }
            first = false;
        }
        db.execSQL(sql.append(")").toString());
        checked.add(type);
    }
}
