/*
 * A tap event holding the tapped item, set after construction; the base event carries the status
 * and the optional JSON payload.
 */
package com.daltetra.mcmsdk.datamodel.eventtracking;

import android.content.Context;

import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;

public class TrackingEventTap extends TrackingEvent {

    private String mTapItem;

    public TrackingEventTap(ApplicationLifecycleController.Status status, Context context) {
        super(status, context);
    }

    public void setmTapItem(String value) {
        this.mTapItem = value;
    }
}
