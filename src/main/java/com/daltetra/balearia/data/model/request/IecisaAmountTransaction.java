/*
 * Gson request model for an amount transaction; each SerializedName key matches its field name, so
 * renaming a field leaves the JSON key unchanged.
 */
package com.daltetra.balearia.data.model.request;

import com.google.gson.annotations.SerializedName;

public class IecisaAmountTransaction {

    /**
     * amount has no getter or setter, so it can only be set through the constructor.
     */
    @SerializedName("amount")
    float amount;

    @SerializedName("locator")
    String locator;

    @SerializedName("device")
    String device;

    @SerializedName("version")
    String version;

    /**
     * Argument order is amount, locator, device, version; the other three fields stay mutable
     * through the setters below.
     */
    public IecisaAmountTransaction(float amount, String locator, String device, String version) {
        this.amount = amount;
        this.locator = locator;
        this.device = device;
        this.version = version;
    }

    public String getDevice() {
        return device;
    }

    public String getLocator() {
        return locator;
    }

    public String getVersion() {
        return version;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLocator(String locator) {
        this.locator = locator;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
