package com.daltetra.balearia.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The sailings found for one route (origin and destination node codes) in one direction.
 */
public class Journey implements Serializable {

    private String origin;
    private String destination;
    private ArrayList<JourneyTrip> trips = new ArrayList<>();

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public ArrayList<JourneyTrip> getTrips() {
        return trips;
    }

    public enum Direction {
        OUTWARD, RETURN
    }
}
