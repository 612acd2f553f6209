/*
 * Stand-in for OneSignal 3.x (see OneSignal): whether this device is subscribed, and its player id.
 */
package com.onesignal;

public class OSSubscriptionState {

    private final boolean subscribed;
    private final String userId;

    OSSubscriptionState(boolean subscribed, String userId) {
        this.subscribed = subscribed;
        this.userId = userId;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    public String getUserId() {
        return userId;
    }
}
