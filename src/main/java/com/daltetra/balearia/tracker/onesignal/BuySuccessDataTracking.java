/*
 * Gson payload for a completed purchase: the three purchase fields of BuyDataTracking under the
 * same JSON keys, plus the outbound and return vessel, document number and locator. All fields are
 * set once in the constructor; a null value is left out of the JSON under Gson's default settings.
 */
package com.daltetra.balearia.tracker.onesignal;

import com.google.gson.annotations.SerializedName;

public class BuySuccessDataTracking {

    @SerializedName("compraOrigen")
    String origin;
    @SerializedName("compraDestino")
    String destiny;
    @SerializedName("compra")
    String buy;
    @SerializedName("buqueIda")
    String buqueIda;
    @SerializedName("buqueVuelta")
    String buqueVuelta;
    @SerializedName("numeroDocumento")
    String numeroDocumento;
    @SerializedName("localizador")
    String localizador;

    public BuySuccessDataTracking(String origin, String destiny, String buy, String buqueIda, String buqueVuelta, String numeroDocumento, String localizador) {
        this.origin = origin;
        this.destiny = destiny;
        this.buy = buy;
        this.buqueIda = buqueIda;
        this.buqueVuelta = buqueVuelta;
        this.numeroDocumento = numeroDocumento;
        this.localizador = localizador;
    }
}
