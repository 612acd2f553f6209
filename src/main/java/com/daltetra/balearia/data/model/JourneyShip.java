package com.daltetra.balearia.data.model;

import java.io.Serializable;

/**
 * The ship of a sailing; pmr tells whether it is adapted for reduced mobility.
 */
public class JourneyShip implements Serializable {

    private String code;
    private String name;
    private boolean pmr;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isPmr() {
        return pmr;
    }
}
