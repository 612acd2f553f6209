package com.daltetra.mcmsdk.utils;

/**
 * The SDK's log, under one tag.
 */
public class Log {

    private static final String TAG = "MCMSDK";

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }
}
