/*
 * A search event holding the term set after construction; the base event carries the status and
 * the optional JSON payload.
 */
package com.daltetra.mcmsdk.datamodel.eventtracking;

import android.content.Context;

import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;

public class TrackingEventSearch extends TrackingEvent {

    private String mSearchTerm;

    public TrackingEventSearch(ApplicationLifecycleController.Status status, Context context) {
        super(status, context);
    }

    public void setmSearchTerm(String value) {
        this.mSearchTerm = value;
    }
}
