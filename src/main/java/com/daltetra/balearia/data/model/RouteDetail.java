/*
 * Holds the details of one route as Gson builds it: the WSResponse wrapper's route object fills
 * RouteDetail, whose orig_hours and dest_hours arrays become OrigHours and DestHours entries, each
 * carrying a title and a list of Hours rows. Each @SerializedName field is tied to its snake_case
 * JSON key, and the other fields use their field name as the Gson instance's naming policy maps
 * it. Every value is kept as a raw string with no parsing or validation, and the getters return
 * the stored lists themselves rather than copies.
 */
package com.daltetra.balearia.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteDetail {
    private String title;
    @SerializedName("city_origin")
    private String cityOrigin;
    @SerializedName("city_dest")
    private String cityDest;
    /**
     * Kept as the response text, so any unit or number format travels inside the string unchanged.
     */
    private String distance;
    @SerializedName("advice_orig")
    private String adviceOrig;
    @SerializedName("advice_dest")
    private String adviceDest;
    @SerializedName("route_orig")
    private String routeOrigin;
    @SerializedName("route_dest")
    private String routeDest;
    /**
     * Like validDestEndDate, this is the raw text from the response; nothing here parses it or
     * checks its date format.
     */
    @SerializedName("valid_orig_end_date")
    private String validOrigEndDate;
    @SerializedName("valid_dest_end_date")
    private String validDestEndDate;
    /**
     * Gson leaves this null when the key is missing from the JSON, so callers must check before
     * iterating; the same holds for destHours.
     */
    @SerializedName("orig_hours")
    private List<OrigHours> origHours;
    @SerializedName("dest_hours")
    private List<DestHours> destHours;

    /**
     * Gson does not call constructors that take parameters, so this one only serves code that
     * builds a RouteDetail by hand; each argument is stored as given, including the list
     * references.
     */
    public RouteDetail(String title, String cityOrigin, String cityDest, String distance,
                       String adviceOrig, String adviceDest, String routeOrigin, String routeDest,
                       String validOrigEndDate, String validDestEndDate, List<OrigHours> origHours,
                       List<DestHours> destHours) {
        super();
        this.title = title;
        this.cityOrigin = cityOrigin;
        this.cityDest = cityDest;
        this.distance = distance;
        this.adviceOrig = adviceOrig;
        this.adviceDest = adviceDest;
        this.routeOrigin = routeOrigin;
        this.routeDest = routeDest;
        this.validOrigEndDate = validOrigEndDate;
        this.validDestEndDate = validDestEndDate;
        this.origHours = origHours;
        this.destHours = destHours;
    }

    public String getAdviceDest() {
        return adviceDest;
    }

    public String getAdviceOrig() {
        return adviceOrig;
    }

    public String getCityDest() {
        return cityDest;
    }

    public String getCityOrigin() {
        return cityOrigin;
    }

    public List<DestHours> getDestHours() {
        return destHours;
    }

    public String getDistance() {
        return distance;
    }

    public List<OrigHours> getOrigHours() {
        return origHours;
    }

    public String getRouteDest() {
        return routeDest;
    }

    public String getRouteOrigin() {
        return routeOrigin;
    }

    public String getTitle() {
        return title;
    }

    public String getValidDestEndDate() {
        return validDestEndDate;
    }

    public String getValidOrigEndDate() {
        return validOrigEndDate;
    }

    public void setAdviceDest(String adviceDest) {
        this.adviceDest = adviceDest;
    }

    public void setAdviceOrig(String adviceOrig) {
        this.adviceOrig = adviceOrig;
    }

    public void setCityDest(String cityDest) {
        this.cityDest = cityDest;
    }

    public void setCityOrigin(String cityOrigin) {
        this.cityOrigin = cityOrigin;
    }

    public void setDestHours(List<DestHours> destHours) {
        this.destHours = destHours;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setOrigHours(List<OrigHours> origHours) {
        this.origHours = origHours;
    }

    public void setRouteDest(String routeDest) {
        this.routeDest = routeDest;
    }

    public void setRouteOrigin(String routeOrigin) {
        this.routeOrigin = routeOrigin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValidDestEndDate(String validDestEndDate) {
        this.validDestEndDate = validDestEndDate;
    }

    public void setValidOrigEndDate(String validOrigEndDate) {
        this.validOrigEndDate = validOrigEndDate;
    }

    /**
     * DestHours is a non-static inner class, so code that builds one must supply an enclosing
     * RouteDetail, as in outer.new DestHours(title, hours).
     */
    public class DestHours {
        private String title;
        private List<Hours> hours;

        public DestHours(String title, List<Hours> hours) {
            super();
            this.title = title;
            this.hours = hours;
        }

        public List<Hours> getHours() {
            return hours;
        }

        public String getTitle() {
            return title;
        }

        public void setHours(List<Hours> hours) {
            this.hours = hours;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One timetable row. The days, departure, arrival and boat values are free-form strings, and
     * nothing checks that the times are well formed or that arrival comes after departure.
     */
    public class Hours {
        private String days;
        private String departure;
        private String arrival;
        private String boat;

        public Hours(String days, String departure, String arrival, String boat) {
            super();
            this.days = days;
            this.departure = departure;
            this.arrival = arrival;
            this.boat = boat;
        }

        public String getArrival() {
            return arrival;
        }

        public String getBoat() {
            return boat;
        }

        public String getDays() {
            return days;
        }

        public String getDeparture() {
            return departure;
        }

        public void setArrival(String arrival) {
            this.arrival = arrival;
        }

        public void setBoat(String boat) {
            this.boat = boat;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setDeparture(String departure) {
            this.departure = departure;
        }
    }

    /**
     * OrigHours has the same shape as DestHours but is a separate type, so orig_hours and
     * dest_hours can be told apart by type.
     */
    public class OrigHours {
        private String title;
        private List<Hours> hours;

        public OrigHours(String title, List<Hours> hours) {
            super();
            this.title = title;
            this.hours = hours;
        }

        public List<Hours> getHours() {
            return hours;
        }

        public String getTitle() {
            return title;
        }

        public void setHours(List<Hours> hours) {
            this.hours = hours;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Static, so Gson can build this top-level envelope without an enclosing RouteDetail; its
     * route key holds the whole detail.
     */
    public static class WSResponse {

        private RouteDetail route;

        /**
         * Returns the deserialized route field, or null if the response had no route key.
         */
        public RouteDetail getOffer() {
            return route;
        }
    }
}
