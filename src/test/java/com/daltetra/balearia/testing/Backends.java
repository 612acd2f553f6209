/*
 * Shared harness for the Robolectric tests: it starts three local HTTP servers on system-chosen
 * ports and points the app at them through system properties. It also has helpers to launch
 * screens, create and pay bookings directly over HTTP, and build queries and bookings through the
 * app's API service. A further helper logs in through the login screen. waitFor is the common
 * pump: it idles the main looper and sleeps until a condition holds or ten seconds pass, and the
 * other helpers rely on it to wait for server answers. The server references are static, so tests
 * that see the same fields share the same servers and their stored state.
 */
package com.daltetra.balearia.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Application;

import com.daltetra.utils.comm.CommCallback;

import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.Journey;
import com.daltetra.balearia.data.model.JourneyAccomodation;
import com.daltetra.balearia.data.model.JourneyTrip;
import com.daltetra.balearia.data.model.PassageQuery;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.StaticData;
import com.google.gson.JsonObject;
import com.squareup.timessquare.CalendarCellView;
import es.ixnotia.sdk.ui.login.LoginActivity;
import es.ixnotia.sdk.ui.managers.Section;
import android.widget.EditText;
import org.apache.commons.lang3.time.DateUtils;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.daltetra.balearia.R;
import com.daltetra.balearia.gui.activities.MainActivity;

import stubs.booking.BookingServer;
import stubs.club.ClubServer;
import stubs.tracking.TrackingServer;

/**
 * The stand-in servers on free loopback ports, the app pointed at them, and a callback to wait on.
 */
public final class Backends {

    /**
     * These stay null until servers runs; its null check on booking starts all three together.
     */
    private static BookingServer booking;
    private static TrackingServer tracking;
    private static ClubServer club;

    private Backends() {
    }

    /** The stand-ins, started once, and the settings pointed at them. */
    static void servers(Context context) throws Exception {
        // Only the first call starts the servers, and port 0 lets the system pick a free port each
        // time. The properties are set on every call, so each caller sees the URLs of the servers
        // already running.
        if (booking == null) {
            booking = BookingServer.start(0);
            // The tracking server gets the API key string from the app's resources and a version
            // string, the same string tracking() later sets as the latest version.
            tracking = TrackingServer.start(0, context.getString(com.daltetra.balearia.R.string.mo2o_api_key), "2.22.0");
            club = ClubServer.start(0);
        }
        System.setProperty("balearia.club.url", club.url());
        System.setProperty("balearia.booking.url", booking.url());
        System.setProperty("balearia.tracking.url", tracking.url());
    }

    /** The stand-ins behind the app, which StandInApplication started. */
    public static BookingServer start() throws Exception {
        // Returns the booking server, so tests can reach it directly.
        Application app = RuntimeEnvironment.getApplication();
        servers(app);
        // Robolectric makes no content provider, and Picasso takes its context from one.
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // getPackageInfo leaves providers null when none are declared, so an empty array stands in
        // its place. Each declared provider is then created under its own authority.
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        return booking;
    }

    /** The app started from its launcher as a user starts it, location allowed, up to the home form. */
    public static MainActivity launchHome() throws Exception {
        // tracking() also starts the servers and clears recorded events, so this launch's events
        // are counted from empty.
        tracking();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is built from the package manager's launch intent. waitFor polls
        // until it finishes, and the activity it started is then taken as the home screen.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        waitFor(splash::isFinishing);
        MainActivity main = next(MainActivity.class);
        // The home form counts as ready once its route text is non-empty.
        waitFor(() -> main.findViewById(R.id.tvRoute) != null && ((TextView) main.findViewById(R.id.tvRoute)).getText().length() > 0);
        return main;
    }

    /** The screen the app started last, made and resumed as Android would. */
    public static <T extends Activity> T next(Class<T> screen) {
        // Takes and removes the next recorded start from the application's queue. Starts read
        // elsewhere must be drained first, or this assertion fails on the wrong class.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Loads static data as the home screen does, and fails the test when it is refused. */
    public static void loadStaticData() throws InterruptedException {
        // loaded[1] marks any answer and loaded[0] marks success only, so the wait ends on either
        // and the assertion tells them apart.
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
        // Each call builds a new OkHttpClient and blocks until the server answers, and
        // try-with-resources closes the response. The body is parsed as a JSON object and its data
        // member is returned, which is null when the body has no such member.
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
        // The JSON is built by concatenation, so document and day go in as they are; LocalDate
        // prints as yyyy-MM-dd.
        String reservation = "{\"outward\":{\"origin\":\"NLE\",\"destination\":\"NIB\",\"departureDate\":{\"date\":\"" + day
                + "\",\"time\":\"0800\"},\"accommodation\":\"SIRENA\",\"restriction\":\"F2\"},\"adults\":1,"
                + "\"holder\":{\"email\":\"ana@example.com\"},\"passengers\":[{\"name\":\"Ana\",\"surnames\":\"Pons|Mas\",\"type\":\"A\","
                + "\"gender\":\"F\",\"doc\":{\"type\":\"D\",\"number\":\"" + document + "\"}}]}";
        // The calls must run in this order. The reservation call gives the locator and booking
        // amount. The amount opens a payment transaction, where it is inserted as a bare JSON
        // number, and the transaction id confirms it.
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
        // Origin and destination are looked up as nodes in the loaded static data, so
        // loadStaticData must have run first.
        StaticData data = StaticData.data();
        BookingQuery query = new BookingQuery();
        query.setRoute(data.getRoute(data.getNode(origin), data.getNode(destination)));
        // A null return day makes the query one way. Each date is taken at midnight in the system
        // time zone.
        query.setType(back == null ? BookingQuery.Type.ONE_WAY : BookingQuery.Type.ROUND_TRIP);
        query.setOutwardDate(Date.from(outward.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        if (back != null) {
            query.setReturnDate(Date.from(back.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        }
        // The count is set on the query's passage part, then written back through updatePassage.
        PassageQuery passage = query.getPassageQuery();
        passage.setPassengerCount(Passenger.Type.ADULT, adults);
        query.updatePassage(passage);
        return query;
    }

    /** The booking the query finds, with each direction's first sailing in its first seat. */
    public static Booking booking(BookingQuery query) throws InterruptedException {
        // searchJourneys answers through the callback, and await polls until it has. On an error
        // data stays null, so the next lines throw.
        Answer<BookingQuery.Result> search = new Answer<>();
        ApiService.searchJourneys(query, search);
        BookingQuery.Result result = search.await().data;
        Map<Journey.Direction, JourneyTrip> selected =
                new EnumMap<>(Journey.Direction.class);
        // The first trip of the first outward journey is always taken. The first trip of the first
        // return journey is added only when the search found returns.
        selected.put(Journey.Direction.OUTWARD, result.getOutwards().get(0).getTrips().get(0));
        if (!result.getReturns().isEmpty()) {
            selected.put(Journey.Direction.RETURN, result.getReturns().get(0).getTrips().get(0));
        }
        // Each chosen trip gets the first BUTACA accommodation entry before the booking is built
        // from the query and the selection.
        for (JourneyTrip trip : selected.values()) {
            JourneyAccomodation seats = trip.getAccommodationType(JourneyAccomodation.Type.BUTACA);
            trip.setAccomodationSelected(trip, seats.getInfo().get(0), JourneyAccomodation.Type.BUTACA);
        }
        return Booking.createNewBooking(query, selected);
    }

    /** The tracking stand-in, with no event and the app's version as the latest. */
    public static TrackingServer tracking() throws Exception {
        // Clears events from earlier tests and sets the latest version to the same string the
        // server started with.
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
        // Each round idles the main looper, so posted work and delivered callbacks run, then
        // sleeps 5 ms so background threads can progress. The condition is checked once more after
        // the deadline, so one met at the last moment still passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue("no answer in time", condition.getAsBoolean());
    }

    /** Clicks the calendar's cell of that day, as a finger would; its tag holds the cell's date. */
    public static boolean clickDay(View view, Date day) throws ReflectiveOperationException {
        // Only current-month cells count, so a day shown as spill-over from a neighbouring month
        // is skipped. Reflection reaches the tag's getDate whatever the tag's class.
        if (view instanceof CalendarCellView && ((CalendarCellView) view).isCurrentMonth()) {
            java.lang.reflect.Method date = view.getTag().getClass().getDeclaredMethod("getDate");
            date.setAccessible(true);
            if (DateUtils.isSameDay((Date) date.invoke(view.getTag()), day)) {
                return view.performClick();
            }
        }
        // Otherwise the search goes depth first through the children and stops at the first cell
        // whose click was handled; a view that is not a group ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickDay(((ViewGroup) view).getChildAt(i), day)) return true;
        }
        return false;
    }

    /** Logs in through the login screen; the screen after it, or null when refused. */
    public static Intent clubLogin(String document, String password) throws Exception {
        // The login screen is built directly, with the home section as its extra.
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("SECTION_KEY", Section.Home.INSTANCE)).setup().get();
        View button = login.findViewById(R.id.btnLogin);
        ((EditText) login.findViewById(R.id.etUserName)).setText(document);
        // The button must stay disabled until both the document and the password are entered.
        org.junit.Assert.assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        assertTrue(button.isEnabled());
        button.performClick();
        View error = login.findViewById(R.id.error_label);
        // The wait ends when the screen finishes or the error label shows. The next start is then
        // read from the login screen's own shadow.
        waitFor(() -> login.isFinishing() || error.getVisibility() == View.VISIBLE);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Records what a call answers. */
    public static class Answer<T> extends CommCallback<T> {
        /**
         * done is set on both success and error, so await returns on either; errorCode and
         * errorMessage tell the two apart.
         */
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

        /**
         * Polls through waitFor and fails the test when no answer comes within ten seconds.
         */
        public Answer<T> await() throws InterruptedException {
            waitFor(() -> done);
            return this;
        }
    }
}
