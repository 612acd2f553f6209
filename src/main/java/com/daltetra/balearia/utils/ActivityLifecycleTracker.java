/*
 * Counts started activities to tell when the app as a whole comes to the front or goes to the
 * back. Only the start and stop callbacks do anything.
 */
package com.daltetra.balearia.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.orhanobut.logger.Logger;

/**
 * Follows the app's screens and logs when the app comes to the front and goes to the back.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities between onStart and onStop. Going from one screen to the next starts
     * the new one before the old one stops, so the count stays above zero.
     */
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: logs only when the count goes from 0 to 1.
        if (started++ == 0) {
            Logger.d("app in front: %s", activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Logs when the last started activity stops.
        if (--started == 0) {
            Logger.d("app in back");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
