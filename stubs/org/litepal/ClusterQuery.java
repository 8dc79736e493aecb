/*
 * Stand-in for LitePal's query (see LitePal): reads the rows that match the where clause.
 */
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterQuery {
    private final String[] conditionAndArgs;

    ClusterQuery(String[] conditionAndArgs) {
        this.conditionAndArgs = conditionAndArgs;
    }

    public <T> List<T> find(Class<T> modelClass) {
        // The table is created here on the first query, with columns taken from the class fields,
        // while LitePal builds its tables from the classes listed in litepal.xml.
        String table = LitePalSupport.createTable(modelClass);
        String condition = conditionAndArgs.length == 0 ? null : conditionAndArgs[0];
        String[] args = conditionAndArgs.length < 2 ? null : Arrays.copyOfRange(conditionAndArgs, 1, conditionAndArgs.length);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(table, null, condition, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                result.add(LitePalSupport.read(modelClass, cursor));
            }
        }
        return result;
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> all = find(modelClass);
        return all.isEmpty() ? null : all.get(0);
    }
}
