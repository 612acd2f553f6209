/*
 * Availability query for a route: origin and destination are kept as given, the date is turned
 * into text through JsonUtils.formatDate at construction, and the source tag is inherited.
 */
package com.daltetra.balearia.data.model.request;

import com.daltetra.balearia.utils.json.JsonUtils;

import java.util.Date;

public class Availability extends AndroidSource {
  public final String origin;
  public final String destination;
  public final String date;
  public final int period;

  public Availability(final String origin, final String destination, final Date date, final int period) {
    this.origin = origin;
    this.destination = destination;
    this.date = JsonUtils.formatDate(date);
    this.period = period;
  }
}
