/*
 * A custom event carrying an action, a name and a description, each set after construction; the
 * status lives in the base event, and the context passed in is handed on to it, not kept.
 */
package com.daltetra.mcmsdk.datamodel.eventtracking;

import android.content.Context;

import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;

public class TrackingEventCustom extends TrackingEvent {

    private String mActionEvent;
    private String mNameEvent;
    private String mDescriptionEvent;

    public TrackingEventCustom(ApplicationLifecycleController.Status status, Context context) {
        super(status, context);
    }

    public void setmActionEvent(String action) {
        this.mActionEvent = action;
    }

    public void setmNameEvent(String name) {
        this.mNameEvent = name;
    }

    public void setmDescriptionEvent(String description) {
        this.mDescriptionEvent = description;
    }
}
