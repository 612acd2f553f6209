/*
 * Request carrying one reservation locator plus the inherited source tag.
 */
package com.daltetra.balearia.data.model.request;

import com.daltetra.balearia.data.model.Reservation;

public class Locator extends AndroidSource {
    public final String locator;

    public Locator(String locator) { this.locator = locator; }
    /**
     * A null reservation yields an empty locator string instead of throwing.
     */
    public Locator(Reservation reservation) { this(reservation != null ? reservation.getLocator() : ""); }
}
