package com.daltetra.mcmsdk.controllers;

import android.app.Activity;

/**
 * Screen reporting: each screen set as current goes out as a page impression.
 */
public class TrackerFA {

    private final Tracker tracker;

    TrackerFA(Tracker tracker) {
        this.tracker = tracker;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        tracker.sendEvent(TrackingEventFactory.initWithPage(screenName, activity));
    }
}
