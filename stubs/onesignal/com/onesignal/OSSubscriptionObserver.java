/*
 * Stand-in for OneSignal 3.x (see OneSignal): hears subscription changes.
 */
package com.onesignal;

public interface OSSubscriptionObserver {
    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
