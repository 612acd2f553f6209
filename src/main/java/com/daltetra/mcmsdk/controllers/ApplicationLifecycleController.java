package com.daltetra.mcmsdk.controllers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities, so the SDK knows which one is in front to show its dialogs on.
 */
public class ApplicationLifecycleController implements Application.ActivityLifecycleCallbacks {

    /**
     * The kind of an event, sent as its status.
     */
    public enum Status {
        custom, pageview, search, tap, sell
    }

    private WeakReference<Activity> current = new WeakReference<>(null);

    /**
     * The resumed activity, or null when none is in front.
     */
    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
