/*
 * Stand-in for OneSignal 3.x push notifications (the served SDK needs the pre-AndroidX support
 * library and Google Play services). Only the members the app calls, under their 3.x names: init
 * registers this device under a generated player id once it has returned, as the SDK does later on
 * the main thread, and tells the subscription observers; no push arrives and the tags go nowhere.
 */
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static final List<OSSubscriptionObserver> observers = new ArrayList<>();
    private static OSSubscriptionState subscription = new OSSubscriptionState(false, null);

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            return this;
        }

        /** Registers the device after returning: a new player id, subscribed. */
        public void init() {
            new Handler(Looper.getMainLooper()).post(() -> {
                OSSubscriptionState from = subscription;
                subscription = new OSSubscriptionState(true, UUID.randomUUID().toString());
                for (OSSubscriptionObserver observer : new ArrayList<>(observers)) {
                    observer.onOSSubscriptionChanged(new OSSubscriptionStateChanges(from, subscription));
                }
            });
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Observers hear the changes from now on. */
    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        observers.add(observer);
    }

    public static void sendTags(String jsonTags) {
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(subscription);
    }
}
