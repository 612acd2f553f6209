/*
 * Gson payload describing a search: origin, destination, outbound and return dates, resident,
 * vehicle, duration, club membership and a pet flag. The boxed Long and Boolean types let any
 * field be null, and Gson leaves null fields out of the JSON by default.
 */
package com.daltetra.balearia.tracker.onesignal;

import com.google.gson.annotations.SerializedName;

public class ReservationTracking {

    @SerializedName("busquedaOrigen")
    String origin;
    @SerializedName("busquedaDestino")
    String destiny;
    /**
     * Both dates are plain numbers whose unit is chosen by the caller; dateReturn can be null and
     * is then omitted.
     */
    @SerializedName("fechaIda")
    Long dateInit;
    @SerializedName("fechaVuelta")
    Long dateReturn;
    @SerializedName("residente")
    String resident;
    @SerializedName("vehiculo")
    String vehicle;
    @SerializedName("duracion")
    Long duration;
    @SerializedName("socioClub")
    String club;
    @SerializedName("mascota")
    Boolean mascota;

    public ReservationTracking(String origin,
                               String destiny,
                               Long dateInit,
                               Long dateReturn,
                               String resident,
                               String vehicle,
                               Long duration,
                               String club,
                               Boolean mascota) {
        this.origin = origin;
        this.destiny = destiny;
        this.dateInit = dateInit;
        this.dateReturn = dateReturn;
        this.resident = resident;
        this.vehicle = vehicle;
        this.duration = duration;
        this.club = club;
        this.mascota = mascota;
    }
}
