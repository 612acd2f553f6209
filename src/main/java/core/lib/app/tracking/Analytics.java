/*
 * Turns app actions into tracking events through TrackingEventFactory and hands them to the
 * Tracker. init stores the application context. Until init runs, send drops every event, although
 * the factory is still called, with a null context. Payloads are org.json objects built from
 * alternating key and value pairs, with trip data nested inside them where a journey is involved.
 */
package core.lib.app.tracking;

import android.content.Context;

import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.JourneyTrip;
import com.daltetra.balearia.data.model.Offer;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.controllers.TrackingEventFactory;
import com.daltetra.mcmsdk.datamodel.eventtracking.TrackingEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The app's analytics: screens, taps, searches and checkout steps, sent as tracking SDK events
 * once init has run.
 */
public class Analytics {

    /**
     * Each name is lowercased to become the event name: SLIDE_MENU_OPEN is sent as
     * slide_menu_open.
     */
    public enum TapEvent {
        SLIDE_MENU_OPEN, CONTACT_MAIL, CONTACT_PHONE, LIMIT_TIME_WITH_VEHICLE, LIMIT_TIME_WITHOUT_VEHICLE
    }

    private static Context context;

    public static void init(Context context) {
        Analytics.context = context.getApplicationContext();
    }

    private static void send(TrackingEvent event) {
        if (context != null) {
            Tracker.getInstance(context).sendEvent(event);
        }
    }

    /**
     * Key and value pairs as a JSON object; a null value leaves its key out.
     */
    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            // Read two at a time: json("a", 1, "b", null) gives {"a":1}, because putOpt skips null
            // values. An odd count throws ArrayIndexOutOfBoundsException and a non-String key
            // throws ClassCastException; a JSONException ends the loop, keeping the pairs already
            // added.
            for (int i = 0; i < pairs.length; i += 2) {
                json.putOpt((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    private static JSONObject trip(JourneyTrip trip) {
        // A null trip gives null, which json() then leaves out; otherwise the result holds the
        // name, departure date and departure time under trayecto, fecha and hora.
        return trip == null ? null : json("trayecto", trip.getName(), "fecha", trip.getDepartureDate().getDate(),
                "hora", trip.getDepartureDate().getTime());
    }

    public static void trackScreen(String screen) {
        send(TrackingEventFactory.initWithPage(screen, context));
    }

    public static void trackEvent(TapEvent event) {
        // Sent as a custom event whose action is "tap", with no description or payload.
        send(TrackingEventFactory.initWithName(event.name().toLowerCase(), "tap", null, null, context));
    }

    public static void trackSearch(BookingQuery query) {
        // vuelta is set only for ROUND_TRIP, so one-way searches leave it out, as they do a null
        // vehicle; ida and vuelta are the getTime() values of the dates.
        send(TrackingEventFactory.initWithSearchTerm(query.getRoute().toString(), json(
                "tipo", query.getType().name(), "ida", query.getOutwardDateMillis().getTime(),
                "vuelta", query.getType() == BookingQuery.Type.ROUND_TRIP ? query.getReturnDateMillis().getTime() : null,
                "adultos", query.getPassengerCount(Passenger.Type.ADULT), "ninos", query.getPassengerCount(Passenger.Type.CHILD),
                "bebes", query.getPassengerCount(Passenger.Type.BABY), "vehiculo", query.getVehicleOrNull()), context));
    }

    public static void trackJourneySelected(JourneyTrip trip, BookingQuery query, boolean outward) {
        // Named trayecto_ida or trayecto_vuelta according to direction, with the trip object as
        // the payload.
        send(TrackingEventFactory.initWithTappedAction(outward ? "trayecto_ida" : "trayecto_vuelta", trip(trip), context));
    }

    public static void trackAccommodationSelected(JourneyTrip trip, BookingQuery query) {
        // trip(trip) tolerates null, but the next call reads the trip's accommodation and price,
        // so the trip must not be null here.
        JSONObject json = trip(trip);
        send(TrackingEventFactory.initWithTappedAction("acomodacion", json(
                "acomodacion", trip.getAccomodationNameSelected(), "precio", trip.getPriceSelected(), "trayecto", json), context));
    }

    public static void trackMyBookings(String source) {
        send(TrackingEventFactory.initWithName("mis_reservas", "open", source, null, context));
    }

    public static void trackOfferClick(Offer offer, int position) {
        send(TrackingEventFactory.initWithTappedAction("oferta", json("titulo", offer.getTitle(), "posicion", position), context));
    }

    public static void trackOfferList(List<Offer> offers) {
        // The count goes as the event's third argument, as text; a null list counts as 0.
        send(TrackingEventFactory.initWithName("ofertas", "list", String.valueOf(offers == null ? 0 : offers.size()), null, context));
    }

    public static void trackCheckoutStep(Booking booking, String event, int step) {
        // The step number goes as text, so step 2 is sent as "2", and the payload holds the route
        // and the total price.
        send(TrackingEventFactory.initWithName(event, "step", String.valueOf(step), json(
                "ruta", booking.getRoute().toString(), "total", booking.getTotalPrice()), context));
    }

    public static void trackPaymentSuccess() {
        send(TrackingEventFactory.initWithName("pago", "success", null, null, context));
    }
}
