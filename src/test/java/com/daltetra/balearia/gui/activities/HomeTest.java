/*
 * Checks the home flow under Robolectric: the start form filled from static data and kept across
 * recreation, the splash's no-network dialog, and the drawer with its entries. It also covers the
 * club button before and after login, the boarding button tied to stored passes, and the report of
 * a closed notification. setUp logs out of the SDK, so each test starts with no club member, and
 * the one that needs a member logs in itself. Several tests wait with Backends.waitFor for views
 * that fill in after the activity is built.
 */
package com.daltetra.balearia.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.balearia.testing.Backends;
import com.daltetra.balearia.utils.database.DatabaseSupplier;
import com.google.android.material.navigation.NavigationView;

import es.ixnotia.sdk.SdkApp;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import shared.core.app.api.ApiService;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Backends.start();
        SdkApp.INSTANCE.getSdk().logout();
    }

    /**
     * Casts the found view to TextView, so id must name a TextView or a subclass.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void startUpFillsTheHomeFormFromStaticData() throws Exception {
        // The route, date prompt and passenger counts shown at start come from the loaded static
        // data; the routes are also stored in the database.
        MainActivity home = Backends.launchHome();
        assertEquals("Dénia - Ibiza", text(home, R.id.tvRoute));
        assertEquals(home.getString(R.string.home_dateSelection_selectDeparture), text(home, R.id.tvOutwardDate));
        // The label reads "1 adultos" for one adult; the same plural words appear whatever the
        // count.
        assertEquals("1 adultos, 0 niños, 0 bebés", text(home, R.id.tvPassengers));
        assertFalse("the routes are kept in the database", DatabaseSupplier.getRoutes().isEmpty());

        home.findViewById(R.id.btnInvertRoute).performClick();
        assertEquals("Ibiza - Dénia", text(home, R.id.tvRoute));
        // One way hides the return date, yet searching with no outward date still raises the
        // no-route-or-date alert.
        home.findViewById(R.id.rbOneWay).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.tvReturnDate).getVisibility());
        home.findViewById(R.id.btnSearch).performClick();
        assertEquals(home.getString(R.string.alert_error_noRouteOrDate), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // recreated as on a rotation, home shows the same query
        Field controller = ShadowActivity.class.getDeclaredField("controller");
        controller.setAccessible(true);
        MainActivity again = (MainActivity) ((ActivityController<?>) controller.get(shadowOf(home))).recreate().get();
        // The rebuilt activity gets its query back only after a while, so the test waits for
        // getBookingQuery to be non-null before reading the views.
        Backends.waitFor(() -> again.getBookingQuery() != null);
        assertEquals("Ibiza - Dénia", text(again, R.id.tvRoute));
        assertTrue(((RadioButton) again.findViewById(R.id.rbOneWay)).isChecked());

        // a route picked while home is recreated comes back before home has its data again
        // (offline here, so that stays so)
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The third instance is recreated with no network; the result arrives with request code
        // 100 and a Route from NIB to NFO, and the assertion checks that NFO reached the query.
        MainActivity third = (MainActivity) ((ActivityController<?>) controller.get(shadowOf(again))).recreate().get();
        StaticData data = StaticData.data();
        third.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("__EXTRA_SELECTED_ROUTE", data.getRoute(data.getNode("NIB"), data.getNode("NFO"))));
        assertEquals("NFO", third.getBookingQuery().getRoute().destination.getCode());
    }

    @Test
    public void noNetworkDialogClosesTheApp() throws Exception {
        // The network is cleared on the application's ConnectivityManager before the splash is
        // built, so its start-up sees no connection.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.error_noNetwork), shadowOf(dialog).getMessage());
        // The dialog cannot be cancelled by back or an outside tap; its positive button is the way
        // out, and the splash is finishing once the looper has run.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }

    /** A second of frames: the drawer slides as its parent draws it. */
    private static void frames(View view) {
        // Sixty draws 16 ms apart give the drawer about 960 ms of main-looper time to slide. The
        // bitmap takes the view's size, so the view must already be laid out with a non-zero width
        // and height, or createBitmap throws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            view.draw(canvas);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndBackClosesIt() throws Exception {
        MainActivity home = Backends.launchHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        androidx.appcompat.widget.Toolbar bar = home.findViewById(R.id.activity_toolbar);
        // The navigation icon is an ImageButton child of the toolbar; clicking each ImageButton
        // found opens the drawer.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        }
        frames(home.getWindow().getDecorView());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back closes the open drawer instead of finishing home.
        home.onBackPressed();
        frames(home.getWindow().getDecorView());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        NavigationView menu = home.findViewById(R.id.navview);
        // performIdentifierAction runs the item's handler as a tap would. getNextStartedActivity
        // removes each intent it returns, so every check reads the intent started by the action
        // just before it.
        menu.getMenu().performIdentifierAction(R.id.contacto, 0);
        assertEquals(InfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        menu.getMenu().performIdentifierAction(R.id.misReservas, 0);
        assertEquals(MyBookingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the offers page opens the app's offers, and a row opens its own offer
        menu.getMenu().performIdentifierAction(R.id.ofertas, 0);
        Intent page = shadowOf(home).getNextStartedActivity();
        // The offers intent is resolved through the package manager, so it need not name a class;
        // once it is checked to resolve to OffersActivity, the class is set explicitly to build
        // the screen.
        assertEquals(OffersActivity.class.getName(), home.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class, page.setClass(home, OffersActivity.class)).setup().get();
        RecyclerView rows = offers.findViewById(R.id.rvOffers);
        Backends.waitFor(() -> rows.getAdapter() != null);
        // The list creates row views only after a measure and layout pass; 720 by 1280 pixels
        // leaves room for the first row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        assertEquals("Verano en Ibiza", ((TextView) rows.getChildAt(0).findViewById(R.id.tvOfferTitle)).getText().toString());
        rows.getChildAt(0).performClick();
        String link = shadowOf(offers).getNextStartedActivity().getStringExtra("com.daltetra.balearia.gui.activities.OfferDetailsActivity.EXTRA_URL");
        assertTrue(link, link.endsWith("offers/verano"));
    }

    @Test
    public void clubButtonShowsTheJoinLookOrTheMembersLevel() throws Exception {
        MainActivity home = Backends.launchHome();
        // The subtitle starts empty and fills in later, so the test waits for any text before
        // checking the join title.
        Backends.waitFor(() -> text(home, R.id.balearia_subtitle).length() > 0);
        assertEquals(home.getString(R.string.home_clubButton_title), text(home, R.id.balearia_subtitle));
        home.findViewById(R.id.toolbarBalearia).performClick();
        assertEquals("es.ixnotia.sdk.ui.login.LoginActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // After a club login, a freshly launched home shows the member's level "Bronce" as title
        // and "80" as subtitle.
        Backends.clubLogin("87654321x", "navegar");
        MainActivity member = Backends.launchHome();
        Backends.waitFor(() -> text(member, R.id.balearia_title).equals("Bronce"));
        assertEquals("80", text(member, R.id.balearia_subtitle));
    }

    @Test
    public void boardingButtonFollowsTheStoredPasses() throws Exception {
        // A paid booking for this document sails in three days; its boarding passes are fetched
        // and stored before home is launched, so home finds them at start.
        String locator = Backends.paidBooking("12345678Z", LocalDate.now().plusDays(3));
        Backends.Answer<com.daltetra.balearia.data.model.BoardingPass.Result> passes = new Backends.Answer<>();
        ApiService.fetchBoardingPasses(locator, "12345678Z", "ana@example.com", passes);
        DatabaseSupplier.storeBoardingPasses(passes.await().data.getBoardingPassList());
        MainActivity home = Backends.launchHome();
        View button = home.findViewById(R.id.toolbarBoarding);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(BoardingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        DatabaseSupplier.deleteBoardingPasse(locator);
        // Resuming home again through Instrumentation makes it check the stored passes anew; with
        // the booking's passes deleted, the button is hidden.
        new android.app.Instrumentation().callActivityOnResume(home);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void closedNotificationIsReportedWhileHomeLives() throws Exception {
        MainActivity home = Backends.launchHome();
        // The test passes once any event recorded by the tracking server mentions the notification
        // id n7.
        stubs.tracking.TrackingServer tracking = Backends.tracking();
        home.onNotificationClosed(new com.daltetra.mcmsdk.datamodel.MCMNotification("n7", "Oferta"));
        Backends.waitFor(() -> tracking.events().stream().anyMatch(event -> event.toString().contains("n7")));
    }
}
