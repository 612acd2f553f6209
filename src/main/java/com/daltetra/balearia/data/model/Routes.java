/*
 * Gson model for a route catalogue: RoutesList reads the top-level routes array, each Routes entry
 * has a title and a list of Destinations, and each destination pairs a title with a link string.
 * Values are stored and returned as given, with no checks.
 */
package com.daltetra.balearia.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Routes {
    private String title;
    private List<Destinations> destinations;

    public Routes(String title, List<Destinations> destinations) {
        super();
        this.title = title;
        this.destinations = destinations;
    }

    public List<Destinations> getDestinations() {
        return destinations;
    }

    public String getTitle() {
        return title;
    }

    public void setDestinations(List<Destinations> destinations) {
        this.destinations = destinations;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing Routes instance.
     */
    public class Destinations {
        private String title;
        private String link;

        public Destinations(String title, String link) {
            super();
            this.title = title;
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class RoutesList {

        /**
         * Pins the JSON key to routes, so renaming the field won't change the key.
         */
        @SerializedName("routes")
        private List<Routes> routes;

        public List<Routes> getRoutes() {
            return routes;
        }
    }
}
