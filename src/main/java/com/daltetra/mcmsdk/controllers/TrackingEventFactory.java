/*
 * Builds the five kinds of tracking event: custom, page view, search, tap and transaction. Each
 * one is tagged with its ApplicationLifecycleController.Status value and bound to the caller's
 * Context. Every factory method fills the new event through its setters and returns it as the base
 * TrackingEvent type. An optional payload arrives as an org.json JSONObject and becomes a Gson
 * JsonObject by writing it out as JSON text and parsing that text back.
 */
package com.daltetra.mcmsdk.controllers;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.daltetra.mcmsdk.datamodel.eventtracking.TrackingEvent;
import com.daltetra.mcmsdk.datamodel.eventtracking.TrackingEventCustom;
import com.daltetra.mcmsdk.datamodel.eventtracking.TrackingEventPage;
import com.daltetra.mcmsdk.datamodel.eventtracking.TrackingEventSearch;
import com.daltetra.mcmsdk.datamodel.eventtracking.TrackingEventTap;
import com.daltetra.mcmsdk.datamodel.eventtracking.TrackingEventTransaction;

import org.json.JSONObject;

public class TrackingEventFactory {

    /**
     * Name, action and description are stored as given, null included. Only the payload is checked
     * for null, and a null payload leaves the event's JSON unset.
     */
    public static TrackingEvent initWithName(String name, String action,String description, JSONObject json, Context aContext){
        TrackingEventCustom trackingEvent = new TrackingEventCustom(ApplicationLifecycleController.Status.custom, aContext);
        trackingEvent.setmActionEvent(action);
        trackingEvent.setmNameEvent(name);
        trackingEvent.setmDescriptionEvent(description);

        if(json!=null) {
            JsonParser parser = new JsonParser();
            // The text of a JSONObject is an object literal such as {"k":1}, so Gson parses it
            // into a JsonObject and the cast holds.
            JsonObject o = (JsonObject)parser.parse(json.toString());
            trackingEvent.setmJson(o);
        }

        return trackingEvent;
    }

    /**
     * Page views carry only the activity string passed in and take no payload.
     */
    public static TrackingEvent initWithPage(String activity, Context aContext){
        TrackingEventPage trackingEvent = new TrackingEventPage(ApplicationLifecycleController.Status.pageview, aContext);
        trackingEvent.setmActivity(activity);
        return trackingEvent;
    }

    public static TrackingEvent initWithSearchTerm(String term, JSONObject json, Context aContext){
        TrackingEventSearch trackingEvent = new TrackingEventSearch(ApplicationLifecycleController.Status.search, aContext);
        trackingEvent.setmSearchTerm(term);

        if(json!=null) {
            JsonParser parser = new JsonParser();
            JsonObject o = (JsonObject)parser.parse(json.toString());
            trackingEvent.setmJson(o);
        }

        return trackingEvent;
    }

    /**
     * The tapped item is recorded from the action string. The payload conversion is the same text
     * round trip used by the other factories.
     */
    public static TrackingEvent initWithTappedAction(String action, JSONObject json, Context aContext){
        TrackingEventTap trackingEvent = new TrackingEventTap(ApplicationLifecycleController.Status.tap, aContext);
        trackingEvent.setmTapItem(action);

        if(json!=null) {
            JsonParser parser = new JsonParser();
            JsonObject o = (JsonObject)parser.parse(json.toString());
            trackingEvent.setmJson(o);
        }

        return trackingEvent;
    }


    /**
     * Tax and cost are boxed Doubles passed through unchanged, so either may be null. Only the
     * currency gets a default.
     */
    public static TrackingEvent initWithTransactionWithId(String trackingId, Double tax,Double cost,String currency,String affiliation, JSONObject json, Context aContext){

        TrackingEventTransaction trackingEvent = new TrackingEventTransaction(ApplicationLifecycleController.Status.sell, aContext);

        trackingEvent.setmTrackingId(trackingId);
        trackingEvent.setmTax(tax);

        // A null currency becomes "EUR". An empty string is not null and is kept as is.
        if(currency!=null) {
            trackingEvent.setmCurrency(currency);
        }else {
            trackingEvent.setmCurrency("EUR");
        }
        trackingEvent.setmCost(cost);
        trackingEvent.setmAffiliation(affiliation);

        if(json!=null) {
            JsonParser parser = new JsonParser();
            JsonObject o = (JsonObject)parser.parse(json.toString());
            trackingEvent.setmJson(o);
        }
        return trackingEvent;
    }
}
