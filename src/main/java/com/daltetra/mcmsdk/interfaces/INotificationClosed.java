package com.daltetra.mcmsdk.interfaces;

import com.daltetra.mcmsdk.datamodel.MCMNotification;

/**
 * Hears that the user closed a notification.
 */
public interface INotificationClosed {

    void onNotificationClosed(MCMNotification notification);
}
