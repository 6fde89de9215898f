/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: see README, stubs/.
 * Keeps plain objects in Android's SQLite, one table a class, one column a field; values are
 * always bound as ? parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DbUtils {
    private final SQLiteDatabase database;
    private boolean allowTransaction;

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext();
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }

    private DbUtils(DaoConfig config) {
        database = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // Changing dbVersion runs this empty onUpgrade, so existing tables stay as they are in
            // this stub, unlike xUtils 2, which drops all tables on a version change when no
            // upgrade listener is set.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * Each call opens a new DbUtils and database here, while xUtils 2 keeps one instance for each
     * database name and returns it again.
     */
    public static DbUtils create(DaoConfig config) {
        return new DbUtils(config);
    }

    /** When allowed, creating a table and writing a row happen in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public void dropTable(Class<?> entityType) throws DbException {
        try {
            database.execSQL("DROP TABLE IF EXISTS " + table(entityType));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void save(Object entity) throws DbException {
        insert(entity, SQLiteDatabase.CONFLICT_ABORT);
    }

    /** Replaces the row with the same key, or adds one. */
    public void saveOrUpdate(Object entity) throws DbException {
        insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        List<T> found = findAll(Selector.from(entityType).where(key(entityType).getName(), "=", idValue));
        return found == null || found.isEmpty() ? null : found.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /** Null when the table was never made, as after dropTable; else the rows in stored order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        try {
            if (!tableExists(type)) {
                return null;
            }
            List<T> list = new ArrayList<>();
            try (Cursor cursor = database.query(table(type), null, selector.getWhere(), selector.getArgs(),
                    null, null, null)) {
                while (cursor.moveToNext()) {
                    T entity = type.getDeclaredConstructor().newInstance();
                    for (Field field : columns(type)) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) {
                            field.set(entity, read(cursor, index, field.getType()));
                        }
                    }
                    list.add(entity);
                }
            }
            return list;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void insert(Object entity, int conflict) throws DbException {
        Class<?> type = entity.getClass();
        try {
            if (allowTransaction) {
                database.beginTransaction();
            }
            try {
                createTableIfNotExists(type);
                ContentValues values = new ContentValues();
                Field key = key(type);
                for (Field field : columns(type)) {
                    Object value = field.get(entity);
                    if (field == key && isAutoIncrement(key) && (value == null || ((Number) value).longValue() == 0)) {
                        continue;
                    }
                    put(values, field.getName(), value);
                }
                long rowId = database.insertWithOnConflict(table(type), null, values, conflict);
                if (rowId == -1) {
                    throw new IllegalStateException("not saved: " + table(type));
                }
                // The new row id goes back into the key field on save as well as on saveOrUpdate
                // in this stub, while in xUtils 2 save leaves the field unchanged and
                // saveBindingId binds it.
                if (isAutoIncrement(key) && values.get(key.getName()) == null) {
                    key.set(entity, key.getType() == long.class || key.getType() == Long.class ? rowId : (int) rowId);
                }
                if (allowTransaction) {
                    database.setTransactionSuccessful();
                }
            } finally {
                if (allowTransaction) {
                    database.endTransaction();
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExists(Class<?> type) {
        Field key = key(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
        for (Field field : columns(type)) {
            sql.append('"').append(field.getName()).append("\" ").append(sqlType(field.getType()));
            if (field == key) {
                sql.append(" PRIMARY KEY").append(isAutoIncrement(key) ? " AUTOINCREMENT" : "");
            }
            sql.append(',');
        }
        sql.setCharAt(sql.length() - 1, ')');
        database.execSQL(sql.toString());
    }

    private boolean tableExists(Class<?> type) {
        try (Cursor cursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table(type)})) {
            return cursor.moveToFirst();
        }
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    /** The fields of the class and its superclasses that hold a storable value. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Fields of types that sqlType does not know, such as float, short or byte[], are
                // left out of the table and of every read and write here, while xUtils 2 stores
                // them through its column converters.
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The field marked @Id, else the one named id or _id. */
    private static Field key(Class<?> type) {
        Field named = null;
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            if (named == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
                named = field;
            }
        }
        if (named == null) {
            throw new IllegalArgumentException("no id column in " + type.getName());
        }
        return named;
    }

    private static boolean isAutoIncrement(Field key) {
        Class<?> t = key.getType();
        return !key.isAnnotationPresent(NoAutoIncrement.class)
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(name, ((Date) value).getTime());
        } else if (value instanceof Double) {
            values.put(name, (Double) value);
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).longValue());
        } else {
            values.put(name, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(index);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (t == Date.class) {
            return new Date(cursor.getLong(index));
        }
        return cursor.getDouble(index);
    }
}
