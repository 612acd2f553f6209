/*
 * Links two Trailer endpoints with the accommodation codes offered between them. Codes are stored
 * as strings and resolved to Accommodation objects through StaticData only when getAccommodations
 * is called, which drops any code StaticData does not return. getInverse swaps the endpoints and
 * copies the code list into a new route.
 */
package com.daltetra.balearia.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lib.common.util.StringUtils;
import lib.common.util.model.Trailer;

public class Route implements Serializable {

    public Trailer origin;
    public Trailer destination;
    public final List<String> accommodations;

    public Route(Trailer origin, Trailer destination) {
        this.origin = origin;
        this.destination = destination;
        accommodations = new ArrayList<>();
    }

    public void addAccommodation(String code) {
        accommodations.add(code);
    }

    /**
     * Matches with Trailer.equals against the raw code. An empty code gives false, and any
     * exception, such as a null endpoint, is swallowed and also gives false.
     */
    public boolean connects(String code) {
        boolean result = false;
        try {
            if (!StringUtils.isEmpty(code)) {
                if (origin.equals(code) || destination.equals(code))
                    result = true;
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * A null trailer or one without a code gives false; otherwise the check delegates to the
     * string version.
     */
    public boolean connects(Trailer trailer) {
        return trailer != null ? trailer.hasCode() ? connects(trailer.getCode())
                : false
                : false;
    }

    public List<Accommodation> getAccommodations() {
        List<Accommodation> list = new ArrayList<>();
        for (String code : accommodations) {
            Accommodation accommodation = StaticData.data().getAccommodation(code);
            if (accommodation != null)
                list.add(accommodation);
        }
        return list;
    }

    public String getDescriptionDestination() {
        return destination.getDescription();
    }

    public String getDescriptionOrigin() {
        return origin.getDescription();
    }

    public Trailer getDestination() {
        return destination;
    }

    public Route getInverse() {
        Route route = new Route(destination, origin);
        route.accommodations.addAll(accommodations);
        return route;
    }

    public Trailer getOrigin() {
        return origin;
    }

    /**
     * Refills the existing final list instead of replacing it; routes made by getInverse hold
     * their own list and are unaffected.
     */
    public void setAccommodations(List<String> accommodations) {
        this.accommodations.clear();
        this.accommodations.addAll(accommodations);
    }

    @Override
    public String toString() {
        return origin.getDescription() + " - " + destination.getDescription();
    }

}
