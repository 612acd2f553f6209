/*
 * Collects device facts once, at construction: a random UUID kept in the app's private preferences
 * so it survives restarts, make and model from Build, the network operator's country and network
 * codes, and the screen size in pixels. Only the wifi flag is read afresh on each call. The
 * context is transient, so serializing keeps the values and drops the context.
 */
package com.daltetra.mcmsdk.datamodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.Serializable;
import java.util.UUID;

/**
 * The device: an id of its own kept across runs, make, model, network operator, wifi and screen.
 */
public class DeviceFeaturesData implements Serializable {

    private final String mDeviceUDID;
    private final String mDeviceBrand = Build.BRAND;
    private final String mDeviceModel = Build.MODEL;
    private final String mDeviceManufacturer = Build.MANUFACTURER;
    private String mMCC = "";
    private String mMNC = "";
    private final transient Context context;
    private final String mPixelWidth;
    private final String mPixelHeight;

    public DeviceFeaturesData(Context context) {
        this.context = context.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("mcmsdk", Context.MODE_PRIVATE);
        // Written only when absent, so every later construction reads the same id; apply saves
        // asynchronously, but the in-memory preferences already hold it for the getString below.
        if (!preferences.contains("udid")) {
            preferences.edit().putString("udid", UUID.randomUUID().toString()).apply();
        }
        mDeviceUDID = preferences.getString("udid", "");
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        // The operator string is three MCC digits followed by the MNC: "21407" gives MCC 214 and
        // MNC 07. A missing string or one of three characters or fewer leaves both empty.
        if (operator != null && operator.length() > 3) {
            mMCC = operator.substring(0, 3);
            mMNC = operator.substring(3);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Read once here, so these keep the screen size as it was at construction.
        mPixelWidth = String.valueOf(metrics.widthPixels);
        mPixelHeight = String.valueOf(metrics.heightPixels);
    }

    public String getmDeviceUDID() {
        return mDeviceUDID;
    }

    public String getmDeviceBrand() {
        return mDeviceBrand;
    }

    public String getmDeviceModel() {
        return mDeviceModel;
    }

    public String getmDeviceManufacturer() {
        return mDeviceManufacturer;
    }

    public String getmMCC() {
        return mMCC;
    }

    public String getmMNC() {
        return mMNC;
    }

    /**
     * Read when asked, as the connection changes.
     */
    public boolean ismWifiConnected() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // False with no active network, and false for any connected network that is not wifi, such
        // as mobile data.
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public String getmPixelWidth() {
        return mPixelWidth;
    }

    public String getmPixelHeight() {
        return mPixelHeight;
    }
}
