package com.daltetra.mcmsdk.datamodel.eventtracking;

import android.content.Context;

import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;
import com.google.gson.JsonObject;

/**
 * One event for the tracking server, of the kind its status names, with an optional JSON payload.
 */
public abstract class TrackingEvent {

    private final ApplicationLifecycleController.Status mStatus;
    private JsonObject mJson;

    /**
     * The context is the factory's; the event itself keeps none.
     */
    protected TrackingEvent(ApplicationLifecycleController.Status status, Context context) {
        this.mStatus = status;
    }

    public ApplicationLifecycleController.Status getmStatus() {
        return mStatus;
    }

    public void setmJson(JsonObject json) {
        this.mJson = json;
    }
}
