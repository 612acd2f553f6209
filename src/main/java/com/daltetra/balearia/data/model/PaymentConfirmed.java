/*
 * Gson fills orderNumber from the JSON key of the same name; callers read it through the getter.
 */
package com.daltetra.balearia.data.model;

import com.google.gson.annotations.SerializedName;

public class PaymentConfirmed {

    @SerializedName("orderNumber")
    String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

}
