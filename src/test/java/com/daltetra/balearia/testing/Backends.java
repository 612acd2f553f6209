package com.daltetra.balearia.testing;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.daltetra.utils.comm.CommCallback;
import com.daltetra.utils.comm.NetworkManager;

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
        shared.core.app.api.ApiService.loadStaticData(new com.daltetra.balearia.utils.StaticDataCommListener() {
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
    private static com.google.gson.JsonObject post(String path, String json) throws java.io.IOException {
        okhttp3.Request request = new okhttp3.Request.Builder().url(booking.url() + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /**
     * A booking paid on the stand-in for one adult with that document, sailing from Denia to Ibiza
     * at 08:00 on the day; its locator.
     */
    public static String paidBooking(String document, java.time.LocalDate day) throws Exception {
        start();
        String reservation = "{\"outward\":{\"origin\":\"NLE\",\"destination\":\"NIB\",\"departureDate\":{\"date\":\"" + day
                + "\",\"time\":\"0800\"},\"accommodation\":\"SIRENA\",\"restriction\":\"F2\"},\"adults\":1,"
                + "\"holder\":{\"email\":\"ana@example.com\"},\"passengers\":[{\"name\":\"Ana\",\"surnames\":\"Pons|Mas\",\"type\":\"A\","
                + "\"gender\":\"F\",\"doc\":{\"type\":\"D\",\"number\":\"" + document + "\"}}]}";
        com.google.gson.JsonObject made = post("reservation", reservation).getAsJsonObject("reservation");
        String locator = made.getAsJsonObject("details").get("locator").getAsString();
        String amount = made.getAsJsonObject("import").get("booking").getAsString();
        String transaction = post("payment/transaction", "{\"locator\":\"" + locator + "\",\"amount\":" + amount + "}").get("transactionId").getAsString();
        post("payment/confirm", "{\"locator\":\"" + locator + "\",\"transactionId\":\"" + transaction + "\"}");
        return locator;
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
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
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
