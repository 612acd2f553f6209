/*
 * Stand-in for OneSignal 3.x (see OneSignal): the device's current subscription.
 */
package com.onesignal;

public class OSPermissionSubscriptionState {

    private final OSSubscriptionState subscription;

    OSPermissionSubscriptionState(OSSubscriptionState subscription) {
        this.subscription = subscription;
    }

    public OSSubscriptionState getSubscriptionStatus() {
        return subscription;
    }
}
