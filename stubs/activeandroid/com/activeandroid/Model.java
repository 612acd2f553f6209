/*
 * Stand-in for ActiveAndroid (an ORM that no package registry serves): a row of the table named by
 * the subclass's @Table, with its @Column fields.
 */
package com.activeandroid;

import com.activeandroid.query.Select;

import java.util.List;

public abstract class Model {

    private Long id;

    public final Long getId() {
        return id;
    }

    final void setId(Long id) {
        this.id = id;
    }

    /**
     * Inserts a new row, or updates the row this model was saved to or loaded from.
     */
    public final Long save() {
        TableInfo table = TableInfo.of(getClass());
        if (id == null) {
            id = ActiveAndroid.getDatabase().insertOrThrow(table.name, null, table.values(this));
        } else {
            ActiveAndroid.getDatabase().update(table.name, table.values(this), "Id = ?", new String[]{String.valueOf(id)});
        }
        return id;
    }

    public final void delete() {
        ActiveAndroid.getDatabase().delete(TableInfo.of(getClass()).name, "Id = ?", new String[]{String.valueOf(id)});
        id = null;
    }

    /**
     * The rows of another model whose foreignKey column holds this row's id.
     */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(foreignKey + " = ?", getId()).execute();
    }
}
