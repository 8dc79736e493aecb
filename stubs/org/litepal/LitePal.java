/*
 * Stand-in for the LitePal ORM, which is not served as a package: one SQLite table per model class,
 * a column per stored field (see LitePalSupport), and queries with a where clause of ? values.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class LitePal {
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        // The file name is fixed here, while LitePal takes the database name from litepal.xml.
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * The first value is the SQL condition, the others its ? arguments; none queries every row.
     */
    public static ClusterQuery where(String... conditionAndArgs) {
        return new ClusterQuery(conditionAndArgs);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return where().find(modelClass);
    }
}
