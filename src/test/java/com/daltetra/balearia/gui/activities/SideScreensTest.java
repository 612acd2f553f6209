/*
 * Robolectric tests of the secondary screens, each run against the local servers started through
 * Backends. One test creates and pays a booking directly on the booking server, looks it up on the
 * my-bookings screen by document and locator, opens its boarding passes, and deletes it. The other
 * tests cover the contact screen's mail and phone buttons, the time-limit screen's fold toggle,
 * and the web screen loading HTML passed in with no URL. setUp runs before every test, so each
 * test starts with the servers up and the static data loaded.
 */
package com.daltetra.balearia.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daltetra.balearia.R;
import com.daltetra.balearia.gui.fragments.WebFragment;
import com.daltetra.balearia.testing.Backends;
import com.daltetra.balearia.utils.database.DatabaseSupplier;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

    /**
     * loadStaticData fails the test when the data call reports an error, so a server that refuses
     * it stops every test in this class here.
     */
    @Before
    public void setUp() throws Exception {
        Backends.start();
        Backends.loadStaticData();
    }

    @Test
    public void myBookingsFoundByLocatorAndDocumentThenDeleted() throws Exception {
        // Twenty days on keeps the sailing after today, whatever day the test runs.
        LocalDate day = LocalDate.now().plusDays(20);
        // paidBooking creates and pays the booking on the booking server for this document, then
        // returns its locator for the screen to find.
        String locator = Backends.paidBooking("12345678Z", day);
        MyBookingsActivity screen = Robolectric.buildActivity(MyBookingsActivity.class,
                MyBookingsActivity.newIntent(RuntimeEnvironment.getApplication(), "menu")).setup().get();
        // The search form is what shows first, before any booking is found.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewSearchBookings).getVisibility());

        // Searching with empty fields must put the missing-document error on the document field's
        // layout instead of starting a search.
        screen.findViewById(R.id.checkin_accessBTN).performClick();
        assertEquals(screen.getString(R.string.error_checkin_missingId), ((TextInputLayout) screen.findViewById(R.id.inputLayoutDNI)).getError());

        ((EditText) screen.findViewById(R.id.checkin_dniET)).setText("12345678Z");
        ((EditText) screen.findViewById(R.id.checkin_locatorET)).setText(locator.toLowerCase());
        // The locator goes in lower case, so the lookup must match it whatever its case. waitFor
        // then runs the looper until the adapter exists and lists exactly one booking.
        screen.findViewById(R.id.checkin_accessBTN).performClick();
        RecyclerView bookings = screen.findViewById(R.id.rvBookings);
        Backends.waitFor(() -> bookings.getAdapter() != null && bookings.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewBookings).getVisibility());

        // A RecyclerView places no rows until it is measured and laid out, and without that
        // findViewHolderForAdapterPosition gives null. 720 by 1200 pixels gives the first row
        // room.
        bookings.measure(0, 0);
        bookings.layout(0, 0, 720, 1200);
        bookings.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric only records the start, so the recorded intent is built into a real boarding
        // activity by hand.
        Intent boarding = shadowOf(screen).getNextStartedActivity();
        BoardingActivity passes = Robolectric.buildActivity(BoardingActivity.class, boarding).setup().get();
        ViewPager pager = passes.findViewById(R.id.viewPager);
        // One passenger gives one pass page, so the page indicator stays hidden and the pass shows
        // a QR drawable.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, passes.findViewById(R.id.pageIndicatorView).getVisibility());
        assertNotNull(((ImageView) passes.findViewById(R.id.ivPassQr)).getDrawable());

        // Deleting the only row must empty the stored boarding passes and bring up the no-data
        // view.
        screen.onItemDelete(0);
        assertTrue(DatabaseSupplier.getBoardingPassesGroupedByLocatorAndDate().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_no_data).getVisibility());
    }

    @Test
    public void contactScreenMailsAndCalls() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        info.findViewById(R.id.info_mailBTN).performClick();
        // The mail button must start an activity whose data URI is the contact string resource.
        // The phone button must start a dial intent whose URI is tel: plus the contact number.
        assertEquals(info.getString(R.string.balearia_contact), shadowOf(info).getNextStartedActivity().getData().toString());
        info.findViewById(R.id.info_phoneBTN).performClick();
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + info.getString(R.string.balearia_contactPhone), call.getData().toString());
    }

    @Test
    public void timeLimitsUnfoldAndFold() {
        LimitHourActivity limits = Robolectric.buildActivity(LimitHourActivity.class).setup().get();
        View withVehicle = limits.findViewById(R.id.tvConVehiculo);
        // The vehicle row toggles the text: the first tap shows it and the second tap hides it
        // again.
        limits.findViewById(R.id.lExpVehicle).performClick();
        assertEquals(View.VISIBLE, withVehicle.getVisibility());
        limits.findViewById(R.id.lExpVehicle).performClick();
        assertEquals(View.GONE, withVehicle.getVisibility());
    }

    @Test
    public void webPageShowsHtmlWithoutAUrl() {
        // The extras carry a title and an HTML body with no URL, so the page has to load the HTML
        // as data.
        Intent html = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("__EXTRA_TITLE", "Condiciones").putExtra("__EXTRA_HTML_CONTENTS", "<p>Hola</p>");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, html).setup().get();
        // Idling the main looper runs pending posted work before the fragment is looked up by its
        // tag.
        ShadowLooper.idleMainLooper();
        WebFragment fragment = (WebFragment) page.getSupportFragmentManager().findFragmentByTag("__WEB_VIEW_ACTIVITY");
        // The shadow WebView records the last loadDataWithBaseURL call, and its data must be
        // exactly the HTML passed in.
        assertEquals("<p>Hola</p>", shadowOf((android.webkit.WebView) fragment.requireView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }
}
