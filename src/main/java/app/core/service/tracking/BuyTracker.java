/*
 * Sends one tracking event, category "reserva" and action "payment_start", labelled with the
 * reservation's locator, through the context's Tracker instance.
 */
package app.core.service.tracking;

import android.content.Context;

import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.controllers.TrackingEventFactory;

/**
 * The start of a payment, for the tracking SDK.
 */
public class BuyTracker {

    public static void trackStart(Context context, Booking booking, Reservation reservation) {
        // The reservation must not be null here, since its locator is read directly.
        Tracker.getInstance(context).sendEvent(TrackingEventFactory.initWithName("reserva", "payment_start", reservation.getLocator(), null, context));
    }
}
