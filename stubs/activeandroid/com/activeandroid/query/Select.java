/*
 * Stand-in for ActiveAndroid (an ORM that no package registry serves): start of a query that reads
 * rows.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
