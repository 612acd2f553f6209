/*
 * Stand-in for OneSignal 3.x (see OneSignal): a notification the user opened.
 */
package com.onesignal;

public class OSNotificationOpenResult {
}
