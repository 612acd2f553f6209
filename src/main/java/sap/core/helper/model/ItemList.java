/*
 * The selection is kept apart from the contents: removing items never clears it, and select
 * accepts items not in the list.
 */
package sap.core.helper.model;

import java.util.ArrayList;

/**
 * A list that remembers one selected item.
 */
public class ItemList<T> extends ArrayList<T> {

    private T selected;

    public void selectAt(int index) {
        selected = get(index);
    }

    public void select(T item) {
        selected = item;
    }

    public T first() {
        return isEmpty() ? null : get(0);
    }
}
