/*
 * Request pairing a locator with a transaction id, plus the inherited source tag.
 */
package com.daltetra.balearia.data.model.request;

import com.daltetra.balearia.data.model.Reservation;

public class LocatorWithId extends AndroidSource {
    public final String locator;
    public final String transactionId;

    public LocatorWithId(String locator, String transactionId) {
        this.locator = locator;
        this.transactionId = transactionId;
    }
    /**
     * With a null reservation both fields become empty strings; otherwise both come from the
     * reservation's getters.
     */
    public LocatorWithId(Reservation reservation) { this(reservation != null ? reservation.getLocator() : "", reservation != null ? reservation.getTransactionId() : ""); }
}
