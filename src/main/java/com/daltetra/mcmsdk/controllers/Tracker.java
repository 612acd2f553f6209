/*
 * Gathers what the SDK reports about the app, device and OS, fetches the tracking server's
 * configuration and sends events, all through one OkHttp client. getInstance keeps one tracker per
 * application context, and its constructor registers a lifecycle controller so the version alert
 * can later find the activity in front. doAlertVersionUpdate does nothing until loadConfiguration
 * has stored the alert action, and it only shows a dialog once the configuration answer has stored
 * an alert on the main thread. Each request body is a MobileMetricsData filled from this tracker
 * with a status and a timestamp; sendEvent adds the event to it and discards the answer.
 */
package com.daltetra.mcmsdk.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.daltetra.balearia.R;
import com.daltetra.mcmsdk.datamodel.AlertVersionData;
import com.daltetra.mcmsdk.datamodel.ApplicationClientData;
import com.daltetra.mcmsdk.datamodel.ConfigData;
import com.daltetra.mcmsdk.datamodel.DeviceFeaturesData;
import com.daltetra.mcmsdk.datamodel.MobileMetricsData;
import com.daltetra.mcmsdk.datamodel.SystemFeaturesData;
import com.daltetra.mcmsdk.datamodel.eventtracking.TrackingEvent;
import com.daltetra.mcmsdk.interfaces.IAlertVersionAction;
import com.daltetra.mcmsdk.interfaces.IConfigurationWSFinish;
import com.daltetra.mcmsdk.utils.Log;
import com.daltetra.mcmsdk.utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's centre: what it knows of the app, device and system, the configuration from the
 * tracking server (with its version alert), and the events it sends there. The server is the
 * string resource mcm_server_url unless the system property balearia.tracking.url gives another;
 * the app identifies itself with mo2o_api_key.
 */
public class Tracker {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The single tracker, replaced whenever a different application context asks for one.
     */
    private static Tracker instance;

    private final Context context;
    private final DeviceFeaturesData mDevice;
    private final ApplicationClientData mApplication;
    private final SystemFeaturesData mSystem = new SystemFeaturesData();
    private final ApplicationLifecycleController lifecycle = new ApplicationLifecycleController();
    private final TrackerFA mTrackerFA = new TrackerFA(this);
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private IAlertVersionAction alertAction;
    private String idLastNotificationMo2o;

    /**
     * The context must be an Application, because it is cast to register the lifecycle callbacks;
     * getInstance always passes getApplicationContext().
     */
    private Tracker(Context context) {
        this.context = context;
        mDevice = new DeviceFeaturesData(context);
        mApplication = new ApplicationClientData(context);
        ((Application) context).registerActivityLifecycleCallbacks(lifecycle);
    }

    /**
     * One tracker per application; a null context gives the one there is, if any.
     */
    public static synchronized Tracker getInstance(Context context) {
        // A null context never creates a tracker, so this returns null until some caller has
        // passed a real context.
        if (context == null) {
            return instance;
        }
        // Compared by identity, so an activity context of the same app reuses the tracker, while
        // another application context replaces it along with its alert action and last
        // notification id.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new Tracker(context.getApplicationContext());
        }
        return instance;
    }

    public DeviceFeaturesData getmDevice() {
        return mDevice;
    }

    public ApplicationClientData getmApplication() {
        return mApplication;
    }

    public SystemFeaturesData getmSystem() {
        return mSystem;
    }

    public TrackerFA getmTrackerFA() {
        return mTrackerFA;
    }

    /**
     * No advertising id without Google Play services.
     */
    public String getAaid() {
        return null;
    }

    public String getIdLastNotificationMo2o() {
        return idLastNotificationMo2o;
    }

    public void setIdLastNotificationMo2o(String id) {
        this.idLastNotificationMo2o = id;
    }

    /**
     * The app identifies no user to the SDK.
     */
    public String getUserDoc() {
        return null;
    }

    public String getGAUserId() {
        return null;
    }

    /**
     * Common request body: MobileMetricsData reads app, device and system data from this tracker,
     * then gets the status and the current time.
     */
    private MobileMetricsData metrics(String status) {
        MobileMetricsData metrics = new MobileMetricsData();
        metrics.fillData(this);
        metrics.setStatus(status);
        // Formats as year-month-dayThour:minute:second plus a numeric zone offset such as +0100;
        // Locale.US keeps the digits ASCII whatever the device language.
        metrics.setDateTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date()));
        return metrics;
    }

    private void post(String path, Object body, Callback callback) {
        // The system property wins over the resource. The path is appended as is, so the server
        // value must end with a slash; with neither set, the URL is just "config" or "events",
        // which Request.Builder rejects with an IllegalArgumentException.
        String server = System.getProperty("balearia.tracking.url", Utils.getString(context, "mcm_server_url", ""));
        Request request = new Request.Builder().url(server + path).post(RequestBody.create(JSON, gson.toJson(body))).build();
        // enqueue runs the callback on an OkHttp background thread, not the caller's.
        client.newCall(request).enqueue(callback);
    }

    /**
     * Asks the server for the app's configuration and keeps its version alert; the listener hears
     * on the main thread whether it came.
     */
    public void loadConfiguration(final IConfigurationWSFinish listener, IAlertVersionAction alertAction) {
        // Stored before the request, so doAlertVersionUpdate can answer even when the
        // configuration fails.
        this.alertAction = alertAction;
        post("config", metrics("config"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("configuration failed: " + e);
                mainThread.post(() -> listener.onFinishConfigurationWS(false));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ConfigData configuration = null;
                try {
                    if (response.isSuccessful()) {
                        // A non-2xx status or a body gson cannot read leaves the configuration
                        // null; an IOException while reading the body propagates to OkHttp
                        // instead.
                        configuration = gson.fromJson(response.body().string(), ConfigData.class);
                    }
                } catch (RuntimeException e) {
                    Log.e("configuration unreadable: " + e);
                }
                final ConfigData received = configuration;
                mainThread.post(() -> {
                    if (received != null) {
                        // Stored on the main thread, the same thread on which the listener is
                        // told.
                        mApplication.setmAlertVersionData(received.getAlert());
                    }
                    // Success means only that the body was parsed; a configuration without an
                    // alert still counts.
                    listener.onFinishConfigurationWS(received != null);
                });
            }
        });
    }

    /**
     * Shows the configuration's version alert over the activity in front, if it asks for one,
     * and tells the action given with the configuration request.
     */
    public void doAlertVersionUpdate() {
        final AlertVersionData alert = mApplication.getmAlertVersionData();
        final Activity activity = lifecycle.getCurrentActivity();
        // Without an alert action nobody is told anything; without an alert or a resumed activity,
        // the action hears showed=false.
        if (alertAction == null) {
            return;
        }
        if (alert == null || activity == null) {
            alertAction.onAlertVersionShowed(false);
            return;
        }
        // Not cancelable, so the dialog closes only through one of its two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(Utils.getApplicationName(context))
                .setMessage(alert.getMessage())
                .setCancelable(false)
                .setPositiveButton(R.string.mcm_alert_update, (dialog, which) -> {
                    // Opens the alert's URL in whichever app handles ACTION_VIEW, then tells the
                    // action.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(alert.getUrl())));
                    alertAction.onAlertVersionUpdate();
                })
                .setNegativeButton(R.string.mcm_alert_continue, (dialog, which) -> alertAction.onAlertVersionContinue())
                .show();
        // Reported as shown right after show(), before the user has chosen.
        alertAction.onAlertVersionShowed(true);
    }

    /**
     * Sends the event with the app's and device's metrics; nobody waits for the answer.
     */
    public void sendEvent(TrackingEvent event) {
        // The status enum's name, for example pageview, becomes the metrics status.
        MobileMetricsData metrics = metrics(event.getmStatus().name());
        metrics.setJson(event);
        post("events", metrics, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("event not sent: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closed without reading the body, so OkHttp can release the connection.
                response.close();
            }
        });
    }
}
