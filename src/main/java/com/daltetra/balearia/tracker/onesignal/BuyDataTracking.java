/*
 * Gson payload holding a purchase's origin, destination and purchase value, written out under the
 * JSON keys set by @SerializedName, not the field names.
 */
package com.daltetra.balearia.tracker.onesignal;

import com.google.gson.annotations.SerializedName;

public class BuyDataTracking {

    @SerializedName("compraOrigen")
    String origin;
    @SerializedName("compraDestino")
    String destiny;
    @SerializedName("compra")
    String buy;

    public BuyDataTracking(String origin, String destiny, String buy) {
        this.origin = origin;
        this.destiny = destiny;
        this.buy = buy;
    }
}
