/*
 * Runs the tracking SDK's Tracker against the tracking server that Backends.tracking() returns. It
 * covers configuration loading, the version-update alert, and the events sent for a page view and
 * a confirmed booking. Every callback, from ConfigurationLoader and from the IAlertVersionAction,
 * appends a string to one list. Each test therefore asserts the exact order of those callbacks as
 * the list's text. Tracker.getInstance(app) is called before a tracked screen is set up, and the
 * configuration is loaded only after that screen has resumed.
 */
package com.daltetra.mcmsdk.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.balearia.testing.Backends;
import com.daltetra.mcmsdk.activities.TrackingAppCompatActivity;
import com.daltetra.mcmsdk.interfaces.IAlertVersionAction;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import core.lib.app.tracking.ConfigurationLoader;
import shared.core.app.tracking.Tracking;
import stubs.tracking.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    /**
     * The server handle lets a test change the version the server reports and read the events it
     * received.
     */
    private TrackingServer server;
    private Application app;
    /**
     * The order of entries is the order in which the callbacks fired.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Each alert callback is recorded, so a test can tell whether the alert was shown and which
     * button was chosen.
     */
    private final IAlertVersionAction action = new IAlertVersionAction() {
        @Override
        public void onAlertVersionShowed(boolean showed) {
            heard.add("showed " + showed);
        }

        @Override
        public void onAlertVersionContinue() {
            heard.add("continue");
        }

        @Override
        public void onAlertVersionUpdate() {
            heard.add("update");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = Backends.tracking();
        app = RuntimeEnvironment.getApplication();
    }

    /** The configuration loaded over a resumed screen, as the splash screen loads it. */
    private void loadConfiguration() throws InterruptedException {
        Tracker.getInstance(app);
        Robolectric.buildActivity(TrackingAppCompatActivity.class).setup();
        // The success callback records the outcome, and the alert actions are handed over for
        // later use by doAlertVersionUpdate.
        ConfigurationLoader.load(app, success -> heard.add("configured " + success), action);
        // The load answers asynchronously, so the test blocks until the first callback has been
        // recorded.
        Backends.waitFor(() -> !heard.isEmpty());
    }

    @Test
    public void olderVersionShowsTheAlertAndContinues() throws Exception {
        server.setLatestVersion("2.23.0");
        loadConfiguration();
        assertEquals("[configured true]", heard.toString());

        // The alert is shown only when requested, after configuration has loaded.
        Tracker.getInstance(app).doAlertVersionUpdate();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().contains("2.23.0"));
        // The negative button chooses to continue. The main looper is then idled so the queued
        // callbacks run before the list is checked.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[configured true, showed true, continue]", heard.toString());
    }

    @Test
    public void currentVersionNeedsNoAlert() throws Exception {
        // The server keeps its default version here, and the result is "showed false" with no
        // dialog created.
        loadConfiguration();
        Tracker.getInstance(app).doAlertVersionUpdate();
        assertEquals("[configured true, showed false]", heard.toString());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void configurationRefusedForAnotherKey() throws Exception {
        // Port 0 lets the server take any free port. The system property points the tracking URL
        // at this server, which answers for a different key.
        TrackingServer other = TrackingServer.start(0, "otra-app", "1.0");
        System.setProperty("balearia.tracking.url", other.url());
        loadConfiguration();
        other.stop();
        // The configuration is refused, so only "configured false" is recorded and no alert
        // callback follows.
        assertEquals("[configured false]", heard.toString());
    }

    @Test
    public void pageImpressionAndPurchaseReachTheServer() throws Exception {
        Tracker.getInstance(app);
        ActivityController<TrackingAppCompatActivity> screen = Robolectric.buildActivity(TrackingAppCompatActivity.class);
        // The page name must be set before setup, because the page view is sent when the screen
        // comes up.
        screen.get().setNamePage("Inicio");
        screen.setup();
        Reservation reservation = new Reservation();
        reservation.setLocator("BA100001");
        reservation.setBookingFare(148.5f);
        // Confirming the booking sends a sale built from the reservation and the order id, so two
        // events in total reach the server.
        Tracking.onBookingConfirmed(app, null, reservation, "ORD7");
        Backends.waitFor(() -> server.events().size() == 2);

        // Events are stored in arrival order: the page view first, then the sale.
        JsonObject page = server.events().get(0);
        assertEquals("pageview", page.get("status").getAsString());
        assertEquals("Inicio", page.getAsJsonObject("json").get("mActivity").getAsString());
        assertEquals("2.22.0", page.get("appVersion").getAsString());
        assertEquals("6.6.0", page.get("SDKVersion").getAsString());
        JsonObject sale = server.events().get(1).getAsJsonObject("json");
        assertEquals("sell", sale.get("mStatus").getAsString());
        assertEquals("ORD7", sale.get("mTrackingId").getAsString());
        // The cost is the reservation's booking fare of 148.5.
        assertEquals(148.5, sale.get("mCost").getAsDouble(), 0.001);
        assertEquals("BA100001", sale.get("mAffiliation").getAsString());
        assertEquals("EUR", sale.get("mCurrency").getAsString());
        // Every event carries a device id, and it must not be empty.
        assertFalse(server.events().get(1).get("udid").getAsString().isEmpty());
    }
}
