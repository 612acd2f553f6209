/*
 * Stores one accommodation code and its description for a given language as an ActiveAndroid row
 * in the Accommodations table. Category names are kept as separate DBCategoryAccommodation rows
 * that point back to this row, and getCategories joins them back in. The item_id and language
 * columns are indexed, so lookups by code and language are the expected access path. The row must
 * be saved before its categories can reference it.
 */
package com.daltetra.balearia.utils.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.daltetra.balearia.data.model.Accommodation;

import java.util.ArrayList;
import java.util.List;

@Table(name = "Accommodations")
public class DBAccommodation extends Model {

    @Column(index = true, name = "item_id")
    private String id;
    @Column(name = "item_desc")
    private String desc;
    @Column(index = true, name = "language")
    private String language;
    @Column(name = "category")
    private String category;

    public DBAccommodation() {
        super();
    }

    public DBAccommodation(Accommodation accommodation, String language) {
        super();
        this.id = accommodation.getCode();
        this.desc = accommodation.getDescription();
        this.language = language;
    }

    /**
     * Uses ActiveAndroid getMany to load every DBCategoryAccommodation whose accommodation column
     * holds this row's id. It then maps each one to its name, so an accommodation with no
     * categories returns an empty list.
     */
    public List<String> getCategories() {
        List<DBCategoryAccommodation> items = getMany(DBCategoryAccommodation.class, "accommodation");

        List<String> list = new ArrayList<String>();
        for (DBCategoryAccommodation item : items) {
            list.add(item.getName());
        }

        return list;
    }

    public String getItemDesc() {
        return this.desc;
    }

    public String getItemId() {
        return this.id;
    }

}
