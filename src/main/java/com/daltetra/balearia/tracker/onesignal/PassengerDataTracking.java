/*
 * Gson payload holding a passenger's email and the outbound and return times as strings, written
 * out under the keys given by @SerializedName.
 */
package com.daltetra.balearia.tracker.onesignal;

import com.google.gson.annotations.SerializedName;

public class PassengerDataTracking {

    @SerializedName("email")
    String email;
    @SerializedName("horaIda")
    String hourInit;
    @SerializedName("horaVuelta")
    String hourReturn;

    public PassengerDataTracking(String email, String hourInit, String hourReturn) {
        this.email = email;
        this.hourInit = hourInit;
        this.hourReturn = hourReturn;
    }
}
