package com.daltetra.balearia.utils;

import com.daltetra.mcmsdk.datamodel.MCMNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import app.core.utils.NotificationHelper;

/**
 * A push the user opened goes to the notification helper as the SDK's notification.
 */
public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        NotificationHelper.getInstance().processNotification(
                new MCMNotification(result.notification.payload.notificationID, result.notification.payload.body), null);
    }
}
