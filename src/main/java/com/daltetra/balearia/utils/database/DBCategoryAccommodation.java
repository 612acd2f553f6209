/*
 * Holds one category name linked to a DBAccommodation row. Several rows can point at the same
 * accommodation, which reads them back through getCategories.
 */
package com.daltetra.balearia.utils.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "CategoryAccommodation")
public class DBCategoryAccommodation extends Model {

    @Column(name = "name")
    private String name;
    /**
     * Stored as a foreign key to the accommodation's id in the column named accommodation.
     * DBAccommodation.getCategories passes that same column name to getMany.
     */
    @Column(name = "accommodation")
    private DBAccommodation accommodation;

    public DBCategoryAccommodation() {
        super();
    }

    public DBCategoryAccommodation(String name, DBAccommodation accommodation) {
        super();
        this.name = name;
        this.accommodation = accommodation;
    }

    public DBAccommodation getAccommodation() {
        return accommodation;
    }

    public String getName() {
        return name;
    }

}
