/*
 * Drives one round-trip booking through the UI in Robolectric, from the launcher to my bookings.
 * Route, dates, two adults and a discount are chosen on the home form, the first sailing is taken
 * each way, and two travellers are filled in. The summary is then accepted, the payment completed,
 * and the booking found in my bookings. Sub-screens opened for a result go through open and
 * answer, which build the started activity from its recorded intent and hand its result back by
 * hand. Screens started without a result are built with Backends.next, and waitFor idles the
 * looper until each server answer arrives. The qualifier gives every screen a 4000dp height to lay
 * out in.
 */
package com.daltetra.balearia.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.IecisaTransaction;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.balearia.gui.components.PaymentWebView;
import com.daltetra.balearia.testing.Backends;
import com.daltetra.balearia.utils.database.DatabaseSupplier;
import com.daltetra.utils.gui.AmountInputView;

import java.lang.reflect.Field;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** One booking made as a traveller makes it, from the launcher to my bookings, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class WholeBookingTest {

    /** Taps what opens a screen for its result; that screen, made and resumed. */
    private static Activity open(Activity from, View tapped, ShadowActivity.IntentForResult[] request) throws Exception {
        // The tap records a start-for-result on the caller. request carries that record out, so
        // answer can later pass the same intent back with the result.
        tapped.performClick();
        request[0] = shadowOf(from).getNextStartedActivityForResult();
        // Backends.next reads the application's queue of started activities. Draining this start
        // from that queue keeps a later next call from getting this screen instead of the one it
        // expects.
        shadowOf(from.getApplication()).getNextStartedActivity();
        // The class comes from the intent's component, so any screen can be opened without naming
        // its type.
        return Robolectric.buildActivity(Class.forName(request[0].intent.getComponent().getClassName()).asSubclass(Activity.class), request[0].intent).setup().get();
    }

    /**
     * Idling first runs pending main-thread work. The screen has either a save or a continue
     * toolbar text, and the click is performed on that text's parent view.
     */
    private static void tapAction(Activity screen) {
        ShadowLooper.idleMainLooper();
        ((View) screen.findViewById(screen.findViewById(R.id.saveText) != null ? R.id.saveText : R.id.continueText).getParent()).performClick();
    }

    /** Taps the screen's toolbar action, then hands its result back to the screen that asked. */
    private static void answer(Activity from, Activity screen, ShadowActivity.IntentForResult request) {
        tapAction(screen);
        // The action must finish the screen; if the input was refused, the test fails here instead
        // of at a later step.
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver the result itself, so the caller receives the screen's
        // result code and intent against the original request.
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Every row whose toString equals the text is clicked, so a repeated name would be clicked
     * twice. With no match nothing is clicked, and the route assertion on the home form fails
     * later.
     */
    private static void selectItem(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(item)) list.performItemClick(null, i, i);
        }
    }

    /**
     * Fills every field except municipality and resident document type. The caller sets those
     * itself, so it can first check that the form is refused without them.
     */
    private static void fillTraveller(Activity form, String name, String document) {
        ((EditText) form.findViewById(R.id.etName)).setText(name);
        ((EditText) form.findViewById(R.id.etFirstSurname)).setText("Pons");
        ((EditText) form.findViewById(R.id.etSecondSurname)).setText("Mas");
        ((EditText) form.findViewById(R.id.etDocumentNumber)).setText(document);
        ((Spinner) form.findViewById(R.id.spGender)).setSelection(2);
        ((CheckBox) form.findViewById(R.id.cbUnlimited)).setChecked(true);
        // Tapping the birth date opens a dialog, taken here as the latest dialog.
        // DatePicker.updateDate counts months from zero, so 1 means February.
        form.findViewById(R.id.tvBirthDate).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(1980, 1, 2);
        picker.findViewById(R.id.picker_button_ok).performClick();
    }

    @Test
    public void bookedPaidAndFoundInMyBookings() throws Exception {
        // launchHome returns once the home form's route text is filled. request is a one-slot
        // array, so open can hand back the start it recorded for answer to use.
        MainActivity home = Backends.launchHome();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];

        Activity routes = open(home, home.findViewById(R.id.rowRoute), request);
        selectItem(routes.findViewById(R.id.listOrigins), "Ibiza");
        selectItem(routes.findViewById(R.id.listDestinations), "Dénia");
        answer(home, routes, request[0]);
        Activity dates = open(home, home.findViewById(R.id.rowDates), request);
        View calendar = dates.findViewById(R.id.calendar_view);
        // The date screen fills in after starting, so the test waits until the calendar is shown
        // and a fragment is attached. The calendar is then laid out 8000 pixels tall, so cells
        // exist for the days to click.
        Backends.waitFor(() -> calendar.isShown() && ((DateSelectionActivity) dates).getSupportFragmentManager().getFragments().size() > 0);
        calendar.layout(0, 0, 720, 8000);
        // clickDay is true only when a current-month cell for that day took the click. The two
        // days give the outward and return dates, and the search below reads a sailing list for
        // each direction.
        assertTrue(Backends.clickDay(calendar, DateUtils.addDays(new Date(), 5)));
        assertTrue(Backends.clickDay(calendar, DateUtils.addDays(new Date(), 8)));
        answer(home, dates, request[0]);
        Activity passengers = open(home, home.findViewById(R.id.tvPassengers), request);
        ((AmountInputView) passengers.findViewById(R.id.aivAdults)).setAmount(2);
        // Two adults are set here; the detail screen later gets two traveller rows to fill.
        answer(home, passengers, request[0]);
        Activity discounts = open(home, home.findViewById(R.id.tvDiscount), request);
        ((Spinner) discounts.findViewById(R.id.spResident)).setSelection(1);
        // The discount spinner's second entry is taken. The payment step checks each passenger's
        // municipality and resident document type, and the confirmation checks the reservation's
        // advantage code.
        answer(home, discounts, request[0]);
        // The home form joins origin and destination with " - " once both results are back.
        assertEquals("Ibiza - Dénia", ((android.widget.TextView) home.findViewById(R.id.tvRoute)).getText().toString());

        // Search starts the sailing screen once for the outward direction and again for the
        // return. Each time the first listed trip is tapped, which starts the next screen.
        home.findViewById(R.id.btnSearch).performClick();
        for (int direction = 0; direction < 2; direction++) {
            Backends.waitFor(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);
            JourneySelectionActivity sailings = Backends.next(JourneySelectionActivity.class);
            LinearLayout trips = sailings.findViewById(R.id.tripList);
            Backends.waitFor(() -> trips.getChildCount() > 0);
            trips.getChildAt(0).performClick();
        }
        // The supplements are left as offered and the screen is continued.
        Backends.next(SupplementSelectionActivity.class).findViewById(R.id.activity_continueBTN).performClick();

        PassageDetailActivity details = Backends.next(PassageDetailActivity.class);
        // Idling lets the detail screen fill its passenger list before the fields are set.
        ShadowLooper.idleMainLooper();
        ((EditText) details.findViewById(R.id.etContactPhone)).setText("600111222");
        ((EditText) details.findViewById(R.id.etContactEmail)).setText("ana@example.com");
        // The list holds one row per adult, and each row opens a traveller form for a result.
        LinearLayout travellers = details.findViewById(R.id.passengerList);
        String[][] people = {{"Ana", "12345678Z"}, {"Joan", "87654321X"}};
        for (int i = 0; i < 2; i++) {
            Activity form = open(details, travellers.getChildAt(i), request);
            ShadowLooper.idleMainLooper();
            fillTraveller(form, people[i][0], people[i][1]);
            // For the first traveller only, saving before the municipality is chosen must keep the
            // form open and show the empty-fields toast.
            if (i == 0) {
                // a resident without a municipality is refused
                tapAction(form);
                assertFalse(form.isFinishing());
                assertEquals(form.getString(R.string.error_emptyFields), ShadowToast.getTextOfLatestToast());
            }
            ((Spinner) form.findViewById(R.id.spMunicipality)).setSelection(1);
            ((Spinner) form.findViewById(R.id.spResidentDocumentType)).setSelection(1);
            // With the municipality and resident document type chosen, the form now saves and its
            // result returns to the detail screen.
            answer(details, form, request[0]);
        }
        // After the result arrives, the row shows the given name and both surnames joined by
        // spaces.
        assertEquals("Joan Pons Mas", ((android.widget.TextView) travellers.getChildAt(1)).getText().toString());
        details.findViewById(R.id.activity_continueBTN).performClick();

        // The summary starts only after the server answers, so the test waits for a recorded
        // start.
        Backends.waitFor(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        BookingSummaryActivity summary = Backends.next(BookingSummaryActivity.class);
        ShadowLooper.idleMainLooper();
        ((CheckBox) summary.findViewById(R.id.cbPrivacy)).setChecked(true);
        ((CheckBox) summary.findViewById(R.id.cbConditions)).setChecked(true);
        // Continuing needs both checkboxes; it starts the payment gateway once the server answers.
        summary.findViewById(R.id.activity_continueBTN).performClick();
        Backends.waitFor(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        // By this point every passenger must carry the municipality and resident document type
        // chosen in the forms.
        for (Passenger resident : summary.booking.getPassengers()) {
            assertEquals("070244", resident.getMunicipality());
            assertEquals("CR", resident.getResidentDocumentType());
        }
        IECISAGatewayActivity gateway = Backends.next(IECISAGatewayActivity.class);
        // The gateway's transaction field is private and filled when the payment call answers.
        // Reflection reads it, and waitFor polls until it is set.
        Field transaction = IECISAGatewayActivity.class.getDeclaredField("transaction");
        transaction.setAccessible(true);
        Backends.waitFor(() -> {
            try {
                return transaction.get(gateway) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        PaymentWebView page = gateway.findViewById(R.id.paymentWebView);
        // Telling the web view client that the transaction's success URL started loading is what
        // the gateway acts on. Its result code and intent are then handed back to the summary by
        // hand.
        shadowOf(page).getWebViewClient().onPageStarted(page, ((IecisaTransaction) transaction.get(gateway)).getUrlOk(), null);
        shadowOf(summary).receiveResult(gateway.getIntent(), shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());

        Backends.waitFor(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        // The confirmation receives the reservation as a serializable extra, and its advantage
        // code is checked against the expected code.
        BookingConfirmationActivity confirmed = Backends.next(BookingConfirmationActivity.class);
        assertEquals("R", ((Reservation) confirmed.getIntent().getSerializableExtra("EXTRA_RESERVATION")).getAdvantage().getCode());
        LinearLayout passes = confirmed.findViewById(R.id.passList);
        // Two travellers give two pass rows, and the passes are also stored locally.
        Backends.waitFor(() -> passes.getChildCount() == 2);
        assertFalse(DatabaseSupplier.getBoardingPassesGroupedByLocatorAndDate().isEmpty());

        confirmed.findViewById(R.id.btnMyBookings).performClick();
        MyBookingsActivity myBookings = Backends.next(MyBookingsActivity.class);
        RecyclerView list = myBookings.findViewById(R.id.rvBookings);
        // waitFor polls until the list's adapter exists and holds two entries for this booking.
        Backends.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }
}
