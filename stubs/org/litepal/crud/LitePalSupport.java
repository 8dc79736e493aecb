/*
 * Stand-in for LitePal's model base class (see org.litepal.LitePal): every non-static, non-transient
 * field of a plain type (String, boolean, int, long, double) is a column of the class's table, and
 * id is the autoincrement key.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Inserts the row, or updates it when it has an id.
     */
    public boolean save() {
        String table = createTable(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                // Every value is stored as text in an untyped column and parsed back by read,
                // while LitePal gives each column an SQL type that matches its field.
                values.put("\"" + field.getName() + "\"", value == null ? null : String.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (id > 0) {
            return LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0;
        }
        id = LitePal.getDatabase().insert(table, null, values);
        return id > 0;
    }

    public int delete() {
        return LitePal.getDatabase().delete(createTable(getClass()), "id = ?", new String[]{String.valueOf(id)});
    }

    public static String createTable(Class<?> modelClass) {
        // An existing table keeps its columns, so a field added later gets no column and writing
        // it fails, while LitePal alters tables when the version in litepal.xml rises.
        StringBuilder sql = new StringBuilder("create table if not exists ").append(modelClass.getSimpleName())
                .append(" (id integer primary key autoincrement");
        for (Field field : columns(modelClass)) {
            sql.append(", \"").append(field.getName()).append('"');
        }
        LitePal.getDatabase().execSQL(sql.append(')').toString());
        return modelClass.getSimpleName();
    }

    public static <T> T read(Class<T> modelClass, Cursor cursor) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            ((LitePalSupport) model).id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            for (Field field : columns(modelClass)) {
                String text = cursor.getString(cursor.getColumnIndexOrThrow(field.getName()));
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(model, text);
                } else if (text != null) {
                    field.set(model, type == boolean.class ? Boolean.valueOf(text) : type == int.class ? Integer.valueOf(text)
                            : type == long.class ? Long.valueOf(text) : (Object) Double.valueOf(text));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                int modifiers = field.getModifiers();
                // Only these five types become columns, while LitePal also maps other types such
                // as float, Date and byte arrays.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && (type == String.class
                        || type == boolean.class || type == int.class || type == long.class || type == double.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
