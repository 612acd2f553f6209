/*
 * Stand-in for ActiveAndroid (an ORM that no package registry serves): the clauses of a Select or a
 * Delete, in any order; each where and each groupBy adds to the ones before.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final TableInfo table;
    private final boolean delete;
    private final List<String> where = new ArrayList<>();
    private final List<String> arguments = new ArrayList<>();
    private final List<String> groupBy = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.table = TableInfo.of(type);
        this.delete = delete;
    }

    public From where(String clause) {
        where.add("(" + clause + ")");
        return this;
    }

    public From where(String clause, Object... args) {
        where(clause);
        for (Object arg : args) {
            // Booleans become "true" or "false" here and never match the stored 1 or 0, whereas
            // ActiveAndroid passes them as 1 or 0.
            arguments.add(String.valueOf(arg));
        }
        return this;
    }

    public From groupBy(String column) {
        groupBy.add(column);
        return this;
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    /**
     * The rows read; a Delete removes its rows and gives null.
     */
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String selection = where.isEmpty() ? null : String.join(" AND ", where);
        String[] args = arguments.toArray(new String[0]);
        if (delete) {
            db.delete(table.name, selection, args);
            return null;
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.query(table.name, null, selection, args,
                groupBy.isEmpty() ? null : String.join(", ", groupBy), null, orderBy)) {
            while (cursor.moveToNext()) {
                rows.add(table.<T>load(cursor));
            }
        }
        return rows;
    }

    public <T extends Model> T executeSingle() {
        // Every matching row is loaded and only the first is kept, whereas ActiveAndroid limits
        // the query to one row.
        List<T> rows = execute();
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }
}
