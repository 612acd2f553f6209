/*
 * A Trailer subtype that adds a type string; the copy constructor delegates to Trailer's copy
 * constructor, then copies type itself.
 */
package com.daltetra.balearia.data.model;

import java.io.Serializable;

import lib.common.util.model.Trailer;

public class Ship extends Trailer implements Serializable {

    private String type;

    public Ship() {
    }

    public Ship(Ship other) {
        super(other);
        this.type = other.type;
    }

    public Ship(String brand, String model, String type) {
        super(brand, model);
        this.type = type;
    }
}
