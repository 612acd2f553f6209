/*
 * A page impression holding the screen name set through setmActivity; the status comes from the
 * caller, and the context is not kept.
 */
package com.daltetra.mcmsdk.datamodel.eventtracking;

import android.content.Context;

import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;

public class TrackingEventPage extends TrackingEvent {

    private String mActivity;

    public TrackingEventPage(ApplicationLifecycleController.Status status, Context context) {
        super(status, context);
    }

    public void setmActivity(String value) {
        this.mActivity = value;
    }
}
