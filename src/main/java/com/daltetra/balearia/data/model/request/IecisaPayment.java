/*
 * Gson payment request built from a transaction id and a Reservation: it copies the reservation's
 * locator and booking fare and sets source to the same literal AndroidSource uses, without
 * extending it.
 */
package com.daltetra.balearia.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.daltetra.balearia.data.model.Reservation;

public class IecisaPayment {

    @SerializedName("transactionId")
    String transactionId;

    @SerializedName("locator")
    String locator;

    @SerializedName("source")
    String source;

    @SerializedName("amount")
    float amount;

    /**
     * reservation is dereferenced directly, so it must be non-null here, unlike in the
     * null-tolerant Locator constructor.
     */
    public IecisaPayment(String transactionId, Reservation reservation) {
        this.transactionId = transactionId;
        this.locator = reservation.getLocator();
        this.source = "ANDROID_APP";
        this.amount = reservation.getBookingFare();
    }
}
