/*
 * Gson maps the JSON keys "origin" and "destinations" onto one origin string and its Destination
 * list. Only the origin has a setter.
 */
package com.daltetra.balearia.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OriginDestination {

    @SerializedName("origin")
    private String origin;

    @SerializedName("destinations")
    private List<Destination> destinations;

    public String getOrigin() {
        return origin;
    }

    public List<Destination> getDestinations() {
        return destinations;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
