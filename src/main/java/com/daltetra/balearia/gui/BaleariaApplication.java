/*
 * Application entry point that wires shared services in onCreate: club helper, activity lifecycle
 * tracking, networking, preferences, the ActiveAndroid database, logging and OneSignal push. It
 * also observes OneSignal subscription changes and hands the new user id to ClubHelper when the
 * device becomes subscribed.
 */
package com.daltetra.balearia.gui;

import android.app.Application;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.daltetra.balearia.utils.ActivityLifecycleTracker;
import com.daltetra.balearia.utils.NotificationOpenedHandler;
import com.daltetra.utils.comm.NetworkManager;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;

import core.lib.util.PreferenceStore;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class BaleariaApplication extends Application implements OSSubscriptionObserver {
  private ActivityLifecycleTracker activityTracker;

  private void registerActivityTracker() {
    registerActivityLifecycleCallbacks(activityTracker = new ActivityLifecycleTracker());
  }

  /**
   * Notifications arriving while the app is in front are shown as system notifications, the
   * subscription is dropped when the user disables notifications, taps go to
   * NotificationOpenedHandler, and the observer is added only after init.
   */
  private void setupOneSignal() {
    OneSignal.Builder builder = OneSignal.startInit(this);
    builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
    builder.unsubscribeWhenNotificationsAreDisabled(true);
    builder.setNotificationOpenedHandler(new NotificationOpenedHandler());
    builder.init();
    OneSignal.addSubscriptionObserver(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ClubHelper.initialize(getApplicationContext());
    registerActivityTracker();
    NetworkManager.init(this);
    PreferenceStore.init(this);
    ActiveAndroid.initialize(this);
    Logger.addLogAdapter(new AndroidLogAdapter());
    setupOneSignal();
    // Runs after PreferenceStore.init, so a discount coupon saved by an earlier process is cleared
    // at each start.
    PreferenceStore.remove("__discount_coupon");
  }

  @Override
  public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
    // Only an unsubscribed-to-subscribed transition forwards the user id; every change is logged.
    if (!stateChanges.getFrom().getSubscribed() && stateChanges.getTo().getSubscribed()) ClubHelper.setPlayerId(stateChanges.getTo().getUserId());
    Log.i("Debug", "onOSPermissionChanged: " + stateChanges);
  }

}
