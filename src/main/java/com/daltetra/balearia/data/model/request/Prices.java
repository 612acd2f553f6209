/*
 * Request wrapping one BookingQuery together with the inherited source tag.
 */
package com.daltetra.balearia.data.model.request;

import com.daltetra.balearia.data.model.BookingQuery;

public class Prices extends AndroidSource {
  public final BookingQuery query;

  public Prices(final BookingQuery query) {
    super();
    this.query = query;
  }
}
