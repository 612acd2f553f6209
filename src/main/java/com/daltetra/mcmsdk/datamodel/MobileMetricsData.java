/*
 * Flat record of device, app and user metrics, with every value held as a string except
 * runningSecs and the json payload. fillData copies the baseline values from a Tracker and from
 * the application, device and system data it exposes. fillData never touches status, dateTime,
 * isFirstRun, installReferrer, runningSecs or json; those come only from their setters. toString
 * renders every field as a "name : value" line.
 */
package com.daltetra.mcmsdk.datamodel;

import com.daltetra.mcmsdk.controllers.Tracker;

import java.io.Serializable;

public class MobileMetricsData implements Serializable {

    /**
     * Fixed serialization id, so serialized instances stay readable across builds as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 92L;

    private String aaid;
    private String appVersion;
    private String dateTime;
    private String device;
    private String id;
    private String installReferrer;
    private String isFirstRun;
    private String language;
    private String mcc;
    private String mnc;
    private String model;
    private String notificationId;
    private String pixelHeight;
    private String pixelWidth;
    private String SDKVersion;
    /**
     * Primitive long, so it reads 0 until setRunningSecs is called.
     */
    private long runningSecs;
    private String status;
    private String udid;
    private String userDoc;
    private String userIdGA;
    private String version;
    private String wifi;
    /**
     * Typed as Object so any payload fits; toString prints it through showJson.
     */
    private Object json;

    /**
     * Null-safe text form: null stays null, and anything else uses its own toString.
     */
    protected String showJson(Object o){
        return o!=null?o.toString():null;
    }

    /**
     * Assumes the tracker returns non-null application, device and system data; a null one throws
     * NullPointerException at its first getter. Each call overwrites the copied fields, so calling
     * it again refreshes them from the tracker.
     */
    public void fillData(Tracker aTracker){

        // Minimun required data

        ApplicationClientData applicationClientData = aTracker.getmApplication();
        DeviceFeaturesData deviceFeaturesData = aTracker.getmDevice();


        this.id = applicationClientData.getmAppId();
        this.udid = deviceFeaturesData.getmDeviceUDID();
        this.aaid = aTracker.getAaid();
        this.device = deviceFeaturesData.getmDeviceManufacturer();
        SystemFeaturesData systemFeaturesData = aTracker.getmSystem();
        this.version = systemFeaturesData.getmOSVersion();
        this.model = deviceFeaturesData.getmDeviceModel();
        this.appVersion = applicationClientData.getmAppVersion();

        // Hard-coded SDK version that overwrites any value given earlier through setSDKVersion.
        this.SDKVersion = "6.6.0";
        // Comes from ApplicationClientData, which upper-cases it at construction, so a Spanish
        // locale yields "ES".
        this.language = applicationClientData.getmLanguageCode();
        this.mnc = deviceFeaturesData.getmMNC();
        this.mcc = deviceFeaturesData.getmMCC();
        // The connectivity flag is encoded as "1" when on Wi-Fi and "0" otherwise.
        this.wifi = deviceFeaturesData.ismWifiConnected()?"1":"0";
        this.pixelWidth = deviceFeaturesData.getmPixelWidth();
        this.pixelHeight = deviceFeaturesData.getmPixelHeight();
        // Copied as returned, with no default, unlike the two user ids below.
        this.notificationId = aTracker.getIdLastNotificationMo2o();

        // A null user document becomes the empty string, so userDoc is never null after fillData.
        // userIdGA below follows the same rule.
        if(aTracker.getUserDoc()!=null) {
            this.userDoc = aTracker.getUserDoc();
        }else {
            this.userDoc = "";
        }

        if(aTracker.getGAUserId()!=null) {
            this.userIdGA = aTracker.getGAUserId();
        }else {
            this.userIdGA = "";
        }

    }


    public String getAaid() {
        return aaid;
    }


    public String getAppVersion() {
        return appVersion;
    }


    public String getDateTime() {
        return dateTime;
    }


    public String getDevice() {
        return device;
    }


    public String getId() {
        return id;
    }


    public String getInstallReferrer() {
        return installReferrer;
    }


    public String getIsFirstRun() {
        return isFirstRun;
    }


    public Object getJson() {
        return json;
    }



    public String getMcc() {
        return mcc;
    }


    public String getMnc() {
        return mnc;
    }


    public String getModel() {
        return model;
    }


    public String getNotificationId() {
        return notificationId;
    }


    public String getPixelHeight() {
        return pixelHeight;
    }


    public String getPixelWidth() {
        return pixelWidth;
    }


    public long getRunningSecs() {
        return runningSecs;
    }


    public String getSDKVersion() {
        return SDKVersion;
    }


    public String getStatus() {
        return status;
    }


    public String getUdid() {
        return udid;
    }


    public String getUserDoc() {
        return userDoc;
    }


    public String getUserIdGA() {
        return userIdGA;
    }


    public String getVersion() {
        return version;
    }


    public String getWifi() {
        return wifi;
    }


    public void setAaid(String aAaid) {
        this.aaid = aAaid;
    }


    public void setAppVersion(String aAppVersion) {
        this.appVersion = aAppVersion;
    }


    public void setDateTime(String aDateTime) {
        this.dateTime = aDateTime;
    }


    public void setDevice(String aDevice) {
        this.device = aDevice;
    }


    public void setId(String aId) {
        this.id = aId;
    }


    public void setInstallReferrer(String aInstallReferrer) {
        this.installReferrer = aInstallReferrer;
    }


    public void setIsFirstRun(String aIsFirstRun) {
        this.isFirstRun = aIsFirstRun;
    }


    public void setJson(Object aJson) {
        this.json = aJson;
    }

    public void setMcc(String aMcc) {
        this.mcc = aMcc;
    }


    public void setMnc(String aMnc) {
        this.mnc = aMnc;
    }


    public void setModel(String aModel) {
        this.model = aModel;
    }


    public void setNotificationId(String aNotificationId) {
        this.notificationId = aNotificationId;
    }


    public void setPixelHeight(String aPixelHeight) {
        this.pixelHeight = aPixelHeight;
    }


    public void setPixelWidth(String aPixelWidth) {
        this.pixelWidth = aPixelWidth;
    }


    public void setRunningSecs(long aRunningSecs) {
        this.runningSecs = aRunningSecs;
    }


    public void setSDKVersion(String aSDKVersion) {
        this.SDKVersion = aSDKVersion;
    }


    public void setStatus(String aStatus) {
        this.status = aStatus;
    }


    public void setUdid(String aUdid) {
        this.udid = aUdid;
    }

    public void setUserDoc(String aUserDoc) {
        this.userDoc = aUserDoc;
    }

    public void setUserIdGA(String aUserIdGA) {
        this.userIdGA = aUserIdGA;
    }


    public void setVersion(String aVersion) {
        this.version = aVersion;
    }

    public void setWifi(String aWifi) {
        this.wifi = aWifi;
    }


    /**
     * Lists all 23 fields, one per line, in an order unlike the declarations. Unset fields print
     * as "null", so an unset dateTime gives "dateTime : null".
     */
    @Override
    public String toString() {
        String result = "id : " + id;
        result += "\nudid : " + udid;
        result += "\naaid : " + aaid;
        result += "\ndevice : " + device;
        result += "\nversion : " + version;
        result += "\nmodel : " + model;
        result += "\nrunningSecs : " + runningSecs;
        result += "\nappVersion : " + appVersion;
        result += "\nSDKVersion : " + SDKVersion;
        result += "\nlanguage : " + language;
        result += "\nstatus : " + status;
        result += "\nisFirstRun : " + isFirstRun;
        result += "\nmnc : " + mnc;
        result += "\nmcc : " + mcc;
        result += "\nwifi : " + wifi;
        result += "\npixelWidth : " + pixelWidth;
        result += "\npixelHeight : " + pixelHeight;
        result += "\nnotificationId : " + notificationId;
        result += "\nuserIdGA : " + userIdGA;
        result += "\nuserDoc : " + userDoc;
        result += "\njson : " + showJson(json);
        result += "\ndateTime : " + dateTime;
        result += "\ninstallReferrer : " + installReferrer;
        return result;
    }

}
