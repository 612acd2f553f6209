/*
 * Snapshots the host app's identity and the user's locale from a Context at construction: an API
 * key read through Utils.getString, the package name, version name, app name, country and
 * language. Values change afterwards only through the setters. mAlertVersionData stays null until
 * setmAlertVersionData is called.
 */
package com.daltetra.mcmsdk.datamodel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.daltetra.mcmsdk.utils.Log;
import com.daltetra.mcmsdk.utils.Utils;

import java.io.Serializable;
import java.util.Locale;

/**
 * Maintains application data such as user information.
 *
 */

public class ApplicationClientData implements Serializable {


    //Application-related data
    private String mAppId;
    private String mAppName;
    private String mAppPackage;
    private String mAppVersion;
    private AlertVersionData mAlertVersionData;
    //User-related data
    private String mContryCode;
    private String mLanguageCode;


    public ApplicationClientData(Context iContext) {
        // Utils.getString falls back to "0" when the key is absent. The check below treats "0" as
        // a missing key but only logs, so the object is still built with id "0".
        this.mAppId = Utils.getString(iContext, "mo2o_api_key", "0");


        if (this.mAppId.equals("0")) {
            Log.e("MO2O_KEY NOT SET");
        }

        this.mAppPackage = iContext.getPackageName();
        // If the package lookup throws NameNotFoundException, the exception is swallowed and
        // mAppVersion stays null.
        try {
            PackageInfo pInfo = iContext.getPackageManager().getPackageInfo(this.mAppPackage, 0);
            // Concatenating with "" turns a null versionName into the four-letter string "null".
            this.mAppVersion = "" + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }


        this.mAppName = Utils.getApplicationName(iContext);

        // Read once from the default locale, so a later locale change is not seen. For es_ES the
        // country is "ES", and the language "es" is upper-cased to "ES".
        this.mContryCode = Locale.getDefault().getCountry();
        this.mLanguageCode = Locale.getDefault().getLanguage().toUpperCase();

    }

    public AlertVersionData getmAlertVersionData() {
        return mAlertVersionData;
    }

    public String getmAppId() {
        return mAppId;
    }

    public String getmAppName() {
        return mAppName;
    }

    public String getmAppPackage() {
        return mAppPackage;
    }

    public String getmAppVersion() {
        return mAppVersion;
    }

    public String getmContryCode() {
        return mContryCode;
    }

    public String getmLanguageCode() {
        return mLanguageCode;
    }

    public void setmAlertVersionData(AlertVersionData aAlertVersionData) {
        this.mAlertVersionData = aAlertVersionData;
    }

    public void setmAppId(String aAppId) {
        this.mAppId = aAppId;
    }

    public void setmAppName(String aAppName) {
        this.mAppName = aAppName;
    }

    public void setmAppPackage(String aAppPackage) {
        this.mAppPackage = aAppPackage;
    }

    public void setmAppVersion(String aAppVersion) {
        this.mAppVersion = aAppVersion;
    }


    public void setmContryCode(String aContryCode) {
        this.mContryCode = aContryCode;
    }

    public void setmLanguageCode(String aLanguageCode) {
        this.mLanguageCode = aLanguageCode;
    }

}
