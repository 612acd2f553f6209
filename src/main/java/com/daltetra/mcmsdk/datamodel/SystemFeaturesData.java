/*
 * Reports the Android release string, read from Build once when the object is made.
 */
package com.daltetra.mcmsdk.datamodel;

import android.os.Build;

import java.io.Serializable;

/**
 * The operating system.
 */
public class SystemFeaturesData implements Serializable {

    private final String mOSVersion = Build.VERSION.RELEASE;

    public String getmOSVersion() {
        return mOSVersion;
    }
}
