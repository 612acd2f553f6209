/*
 * Stand-in for ActiveAndroid (an ORM that no package registry serves), over android.database.sqlite.
 * The database name, version and model classes come from the manifest's meta-data AA_DB_NAME,
 * AA_DB_VERSION and AA_MODELS (class names separated by commas).
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActiveAndroid {

    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        Bundle meta;
        try {
            meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        final List<TableInfo> tables = new ArrayList<>();
        // A missing AA_MODELS entry makes this fail, whereas ActiveAndroid then scans the app's
        // classes for models itself.
        for (String name : meta.getString("AA_MODELS").split(",")) {
            try {
                tables.add(TableInfo.of(Class.forName(name.trim()).asSubclass(Model.class)));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        if (database != null) {
            database.close();
        }
        database = new SQLiteOpenHelper(context, meta.getString("AA_DB_NAME"), null, meta.getInt("AA_DB_VERSION", 1)) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (TableInfo table : tables) {
                    table.create(db);
                }
            }

            /** A new version starts from empty tables. */
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Every model table and its rows are dropped here, whereas ActiveAndroid keeps the
                // tables and runs the migration scripts for the new version.
                for (TableInfo table : tables) {
                    db.execSQL("DROP TABLE IF EXISTS " + table.name);
                }
                onCreate(db);
            }
        }.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return database;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
