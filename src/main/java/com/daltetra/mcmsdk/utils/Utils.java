/*
 * Looks up app configuration values by name, and gives the app's display label for use as a dialog
 * title.
 */
package com.daltetra.mcmsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * The app's string resource of that name, else the manifest meta-data of that name, else the
     * default.
     */
    public static String getString(Context context, String key, String defaultValue) {
        // getIdentifier returns 0 when no string resource has this name, which sends the lookup on
        // to the manifest meta-data; a number found there is turned into text by String.valueOf.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return defaultValue;
    }

    public static String getApplicationName(Context context) {
        // The label as the package manager resolves it, which can be a resource or a plain string.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
