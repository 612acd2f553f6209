package com.daltetra.balearia.testing;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.daltetra.utils.comm.CommCallback;
import com.daltetra.utils.comm.NetworkManager;

import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.Journey2;
import com.daltetra.balearia.data.model.JourneyAccomodation;
import com.daltetra.balearia.data.model.JourneyTrip;
import com.daltetra.balearia.data.model.PassageQuery;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.StaticData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import shared.core.app.api.ApiService;
import com.daltetra.balearia.utils.StaticDataCommListener;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import core.lib.util.PreferenceStore;
import com.daltetra.balearia.gui.ClubHelper;

import stubs.booking.BookingServer;
import stubs.club.ClubServer;
import stubs.tracking.TrackingServer;

/**
 * The stand-in servers on free loopback ports, the app pointed at them, and a callback to wait on.
 */
public final class Backends {

    private static BookingServer booking;
    private static TrackingServer tracking;
    private static ClubServer club;

    private Backends() {
    }

    /** What the Application sets up, with the backends at the stand-ins. */
    public static BookingServer start() throws Exception {
        if (booking == null) {
            booking = BookingServer.start(0);
            tracking = TrackingServer.start(0, RuntimeEnvironment.getApplication().getString(com.daltetra.balearia.R.string.mo2o_api_key), "2.22.0");
            club = ClubServer.start(0);
        }
        System.setProperty("balearia.club.url", club.url());
        System.setProperty("balearia.booking.url", booking.url());
        System.setProperty("balearia.tracking.url", tracking.url());
        Application app = RuntimeEnvironment.getApplication();
        NetworkManager.init(app);
        PreferenceStore.init(app);
        ActiveAndroid.initialize(app);
        ClubHelper.initialize(app);
        return booking;
    }

    /** Loads static data as the home screen does, and fails the test when it is refused. */
    public static void loadStaticData() throws InterruptedException {
        final boolean[] loaded = new boolean[2];
        ApiService.loadStaticData(new StaticDataCommListener() {
            @Override
            public void onCommStart() {
            }

            @Override
            public void onCommSuccess() {
                loaded[0] = loaded[1] = true;
            }

            @Override
            public void onCommError(int errorCode, String errorMessage) {
                loaded[1] = true;
            }
        });
        waitFor(() -> loaded[1]);
        assertTrue("static data refused", loaded[0]);
    }

    /** Posts JSON to the booking stand-in and gives the envelope's data. */
    private static JsonObject post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(booking.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /**
     * A booking paid on the stand-in for one adult with that document, sailing from Denia to Ibiza
     * at 08:00 on the day; its locator.
     */
    public static String paidBooking(String document, LocalDate day) throws Exception {
        start();
        String reservation = "{\"outward\":{\"origin\":\"NLE\",\"destination\":\"NIB\",\"departureDate\":{\"date\":\"" + day
                + "\",\"time\":\"0800\"},\"accommodation\":\"SIRENA\",\"restriction\":\"F2\"},\"adults\":1,"
                + "\"holder\":{\"email\":\"ana@example.com\"},\"passengers\":[{\"name\":\"Ana\",\"surnames\":\"Pons|Mas\",\"type\":\"A\","
                + "\"gender\":\"F\",\"doc\":{\"type\":\"D\",\"number\":\"" + document + "\"}}]}";
        JsonObject made = post("reservation", reservation).getAsJsonObject("reservation");
        String locator = made.getAsJsonObject("details").get("locator").getAsString();
        String amount = made.getAsJsonObject("import").get("booking").getAsString();
        String transaction = post("payment/transaction", "{\"locator\":\"" + locator + "\",\"amount\":" + amount + "}").get("transactionId").getAsString();
        post("payment/confirm", "{\"locator\":\"" + locator + "\",\"transactionId\":\"" + transaction + "\"}");
        return locator;
    }

    /** A query from one node to another, one way or round trip, for some adults. */
    public static BookingQuery query(String origin, String destination, LocalDate outward,
                                                                   LocalDate back, int adults) {
        StaticData data = StaticData.data();
        BookingQuery query = new BookingQuery();
        query.setRoute(data.getRoute(data.getNode(origin), data.getNode(destination)));
        query.setType(back == null ? BookingQuery.Type.ONE_WAY : BookingQuery.Type.ROUND_TRIP);
        query.setOutwardDate(Date.from(outward.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        if (back != null) {
            query.setReturnDate(Date.from(back.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        }
        PassageQuery passage = query.getPassageQuery();
        passage.setPassengerCount(Passenger.Type.ADULT, adults);
        query.updatePassage(passage);
        return query;
    }

    /** The booking the query finds, with each direction's first sailing in its first seat. */
    public static Booking booking(BookingQuery query) throws InterruptedException {
        Answer<BookingQuery.Result> search = new Answer<>();
        ApiService.searchJourneys(query, search);
        BookingQuery.Result result = search.await().data;
        Map<Journey2.Direction, JourneyTrip> selected =
                new EnumMap<>(Journey2.Direction.class);
        selected.put(Journey2.Direction.OUTWARD, result.getOutwards().get(0).getTrips().get(0));
        if (!result.getReturns().isEmpty()) {
            selected.put(Journey2.Direction.RETURN, result.getReturns().get(0).getTrips().get(0));
        }
        for (JourneyTrip trip : selected.values()) {
            JourneyAccomodation seats = trip.getAccommodationType(JourneyAccomodation.Type.BUTACA);
            trip.setAccomodationSelected(trip, seats.getInfo().get(0), JourneyAccomodation.Type.BUTACA);
        }
        return Booking.createNewBooking(query, selected);
    }

    /** The tracking stand-in, with no event and the app's version as the latest. */
    public static TrackingServer tracking() throws Exception {
        start();
        tracking.events().clear();
        tracking.setLatestVersion("2.22.0");
        return tracking;
    }

    /** The club stand-in. */
    public static ClubServer club() throws Exception {
        start();
        return club;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue("no answer in time", condition.getAsBoolean());
    }

    /** Records what a call answers. */
    public static class Answer<T> extends CommCallback<T> {
        public boolean started, done;
        public T data;
        public int errorCode;
        public String errorMessage;

        @Override
        public void onCommStart() {
            started = true;
        }

        @Override
        public void onCommSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onCommError(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            done = true;
        }

        public Answer<T> await() throws InterruptedException {
            waitFor(() -> done);
            return this;
        }
    }
}
