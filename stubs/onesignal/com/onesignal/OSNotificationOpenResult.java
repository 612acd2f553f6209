/*
 * Stand-in for OneSignal 3.x (see OneSignal): a notification the user opened, with its id and text.
 */
package com.onesignal;

public class OSNotificationOpenResult {

    public final Notification notification;

    public OSNotificationOpenResult(String notificationID, String body) {
        notification = new Notification(new Payload(notificationID, body));
    }

    public static class Notification {
        public final Payload payload;

        Notification(Payload payload) {
            this.payload = payload;
        }
    }

    public static class Payload {
        public final String notificationID;
        public final String body;

        Payload(String notificationID, String body) {
            this.notificationID = notificationID;
            this.body = body;
        }
    }
}
