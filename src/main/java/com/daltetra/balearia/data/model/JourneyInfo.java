/*
 * Groups a list of JourneyFare entries under one id, a description and a condition text.
 * JourneyAccomodation holds a list of these objects.
 */
package com.daltetra.balearia.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JourneyInfo implements Serializable {
    private String cond;
    private String desc;
    /**
     * The list is stored and returned as is, with no copy. It reads as null until it is set.
     */
    private ArrayList<JourneyFare> fares;
    private String id;

    public String getCond() {
        return cond;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<JourneyFare> getFares() {
        return fares;
    }

    public String getId() {
        return id;
    }

    public void setCond(String cond) {
        this.cond = cond;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFares(ArrayList<JourneyFare> fares) {
        this.fares = fares;
    }

    public void setId(String id) {
        this.id = id;
    }
}
