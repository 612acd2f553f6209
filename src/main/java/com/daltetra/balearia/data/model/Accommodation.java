/*
 * Adds a list of category strings to the id and description held by Trailer; the copy constructor
 * shares the source's list reference rather than copying its elements.
 */
package com.daltetra.balearia.data.model;

import java.util.List;

import lib.common.util.model.Trailer;

public class Accommodation extends Trailer {

    private List<String> category;

    public Accommodation() {
        super();
    }

    public Accommodation(Accommodation accomodation) {
        super(accomodation);
        this.category = accomodation.category;
    }

    public Accommodation(String id, String description, List<String> category) {
        super(id, description);
        this.category = category;
    }

    public List<String> getCategory() {
        return category;
    }
}
