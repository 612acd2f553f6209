/*
 * Each method gets the Tracker for its context and sends one event built by TrackingEventFactory,
 * keyed by the reservation's locator. Only the confirmed path carries money, so only it needs an
 * order number and reads the reservation's total and fare.
 */
package shared.core.app.tracking;

import android.content.Context;

import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.controllers.TrackingEventFactory;

/**
 * The purchase's outcome for the tracking SDK: a sale when confirmed, an event otherwise.
 */
public class Tracking {

    public static void onBookingConfirmed(Context context, Booking booking, Reservation reservation, String orderNumber) {
        // getTotalCpe and getBookingFare are cast to double, so whatever numeric type they return
        // reaches the factory as a double, and the currency passed is always "EUR".
        Tracker.getInstance(context).sendEvent(TrackingEventFactory.initWithTransactionWithId(orderNumber,
                (double) reservation.getTotalCpe(), (double) reservation.getBookingFare(), "EUR", reservation.getLocator(), null, context));
    }

    public static void onBookingCancelled(Context context, Booking booking, Reservation reservation) {
        Tracker.getInstance(context).sendEvent(TrackingEventFactory.initWithName("reserva", "cancelled", reservation.getLocator(), null, context));
    }

    public static void onGatewayFailed(Context context, Booking booking, Reservation reservation) {
        Tracker.getInstance(context).sendEvent(TrackingEventFactory.initWithName("pasarela", "failed", reservation.getLocator(), null, context));
    }
}
