/*
 * Request wrapping one Booking; the explicit super() call stamps the inherited source tag.
 */
package com.daltetra.balearia.data.model.request;

import com.daltetra.balearia.data.model.Booking;

public class MakeReservation extends AndroidSource {
  public final Booking booking;

  public MakeReservation(final Booking booking) {
    super();
    this.booking = booking;
  }
}
