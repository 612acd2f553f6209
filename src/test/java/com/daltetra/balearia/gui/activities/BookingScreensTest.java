/*
 * Drives the booking screens one at a time under Robolectric: the accommodation offer, the
 * traveller and vehicle forms, the supplement step, the price breakdown and the card gateway. Each
 * test builds an activity from an intent, fills or taps its views, and then reads back what the
 * screen produced. That output is a result intent and code, a toast, or the next started activity,
 * and for saved forms the history in DatabaseSupplier. setUp gives every test a Booking for one
 * adult from NLE to NIB, leaving ten days out and returning three days later, which tests change
 * in place.
 */
package com.daltetra.balearia.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.IecisaTransaction;
import com.daltetra.balearia.data.model.Journey.Direction;
import com.daltetra.balearia.data.model.JourneyAccomodation;
import com.daltetra.balearia.data.model.JourneyTrip;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.balearia.data.model.Vehicle;
import com.daltetra.balearia.gui.components.PaymentWebView;
import com.daltetra.balearia.testing.Backends;
import com.daltetra.balearia.testing.Backends.Answer;
import com.daltetra.balearia.utils.database.DatabaseSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import lib.common.util.model.Trailer;
import shared.core.app.api.ApiService;

@RunWith(RobolectricTestRunner.class)
public class BookingScreensTest {

    /**
     * Assigned anew in setUp before each test; tests mutate it directly, for example by clearing
     * seat fares or setting pet info.
     */
    private Booking booking;

    @Before
    public void setUp() throws Exception {
        Backends.start();
        Backends.loadStaticData();
        LocalDate outward = LocalDate.now().plusDays(10);
        // The return date makes the booking a round trip, which breakdownAddsUpTheBooking relies
        // on when it expects the return row to be visible.
        booking = Backends.booking(Backends.query("NLE", "NIB", outward, outward.plusDays(3), 1));
    }

    /**
     * Idles the main looper first so work the screen posted during setup has run, then clicks the
     * view that holds the continueText label rather than the label itself.
     */
    private static void press(Activity screen) {
        ShadowLooper.idleMainLooper();
        ((View) screen.findViewById(R.id.continueText).getParent()).performClick();
    }

    @Test
    public void fareUpgradePicksAnotherSeat() {
        JourneyTrip outward = booking.getJourney(Direction.OUTWARD);
        // The query passed here has a null return date, and the BUTACA type limits the offer to
        // seat options of the outward trip.
        Intent intent = OfferAccommodationActivity.newIntent(RuntimeEnvironment.getApplication(), true, outward, Backends.query("NLE", "NIB",
                LocalDate.now().plusDays(10), null, 1), JourneyAccomodation.Type.BUTACA);
        OfferAccommodationActivity offer = Robolectric.buildActivity(OfferAccommodationActivity.class, intent).setup().get();
        LinearLayout options = offer.findViewById(R.id.viewAccomodation);
        // Two seat options with fares are listed; tapping the radio button of the second one makes
        // NEPTUNO the chosen accommodation id.
        assertEquals(2, options.getChildCount());
        options.getChildAt(1).findViewById(R.id.rbSelection).performClick();
        press(offer);
        // The chosen trip comes back in the result intent under __EXTRA_JOURNEY.
        JourneyTrip chosen = (JourneyTrip) shadowOf(offer).getResultIntent().getSerializableExtra("__EXTRA_JOURNEY");
        assertEquals("NEPTUNO", chosen.getAccomodationIdSelected());

        // a seat without fares isn't listed, and the first one listed is chosen
        java.util.List<com.daltetra.balearia.data.model.JourneyInfo> seats = outward.getAccommodationType(JourneyAccomodation.Type.BUTACA).getInfo();
        // The same intent is reused after the fares of the first seat are cleared; the rebuilt
        // screen then lists only one row, and pressing continue with no tap still picks it.
        seats.get(0).getFares().clear();
        offer = Robolectric.buildActivity(OfferAccommodationActivity.class, intent).setup().get();
        assertEquals(1, ((LinearLayout) offer.findViewById(R.id.viewAccomodation)).getChildCount());
        press(offer);
        assertEquals("NEPTUNO", ((JourneyTrip) shadowOf(offer).getResultIntent().getSerializableExtra("__EXTRA_JOURNEY")).getAccomodationIdSelected());
        // with none listed, continue does nothing
        seats.get(1).getFares().clear();
        offer = Robolectric.buildActivity(OfferAccommodationActivity.class, intent).setup().get();
        press(offer);
        assertFalse(offer.isFinishing());
    }

    @Test
    public void travellerFormChecksThenSavesWithItsBirthDate() {
        Passenger passenger = booking.getPassengers().get(0);
        FormPassengerActivity form = Robolectric.buildActivity(FormPassengerActivity.class,
                FormPassengerActivity.newIntent(RuntimeEnvironment.getApplication(), booking, passenger)).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.etName)).setText("A");
        // A one-letter name fails the length check, so a toast appears and the form does not
        // return a result yet.
        press(form);
        assertEquals(form.getString(R.string.error_nameFieldLength), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.etName)).setText("Ana");
        ((EditText) form.findViewById(R.id.etFirstSurname)).setText("Pons");
        ((EditText) form.findViewById(R.id.etSecondSurname)).setText("Mas");
        ((EditText) form.findViewById(R.id.etDocumentNumber)).setText("12345678z");
        ((Spinner) form.findViewById(R.id.spGender)).setSelection(2);
        ((android.widget.CheckBox) form.findViewById(R.id.cbUnlimited)).setChecked(true);
        form.findViewById(R.id.tvBirthDate).performClick();
        // The birth date field opens an AlertDialog holding a DatePicker; updateDate takes a
        // zero-based month, so 4 sets 20 May 1990.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) picker.findViewById(R.id.date_picker)).updateDate(1990, 4, 20);
        // OK writes the picked date back to the form before press saves it.
        picker.findViewById(R.id.picker_button_ok).performClick();
        press(form);

        Passenger saved = (Passenger) shadowOf(form).getResultIntent().getSerializableExtra("__EXTRA_FORM_RESULT");
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The document was typed as 12345678z and is saved upper-cased.
        assertEquals("12345678Z", saved.getDocumentNumber());
        // getYear counts from 1900, so 1990 reads back as 90.
        assertEquals(1990 - 1900, saved.getBirthDate().getYear());
        // Saving also stores the traveller in the adult passenger history, where getFullName joins
        // the name and both surnames with spaces.
        assertEquals("Ana Pons Mas", DatabaseSupplier.getPassengersHistory(Passenger.Type.ADULT).get(0).getFullName());
    }

    @Test
    public void vehicleFormNeedsThePlate() {
        // The car starts with an empty plate, so the first press hits the empty-registration
        // check.
        Vehicle car = new Vehicle(new Trailer("T1", "Turismo"), "SEAT", "IBIZA", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormVehicleActivity.class).putExtra("__EXTRA_FORM_OBJECT", car);
        FormVehicleActivity form = Robolectric.buildActivity(FormVehicleActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        press(form);
        assertEquals(form.getString(R.string.error_emptyRegistrationNumber), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etRegistration)).setText("1234abc");
        press(form);
        // The plate typed as 1234abc comes back upper-cased, both in the result and in the history
        // looked up for this car.
        assertEquals("1234ABC", ((Vehicle) shadowOf(form).getResultIntent().getSerializableExtra("__EXTRA_FORM_RESULT")).getPlate());
        assertEquals("1234ABC", DatabaseSupplier.getVehiclesHistory(car).get(0).getPlate());
    }

    @Test
    public void supplementStepAsksForTheCarsRegistration() throws Exception {
        // The vehicle catalogue is loaded and awaited before the three preference keys are set;
        // updateSupplements then puts that type, brand and model into the query, with no plate
        // yet.
        Answer<java.util.List<Vehicle>> catalogue = new Answer<>();
        ApiService.loadVehicles(catalogue);
        catalogue.await();
        core.lib.util.PreferenceStore.putString("__vehicle_type", "T1");
        core.lib.util.PreferenceStore.putString("__vehicle_brand", "SEAT");
        core.lib.util.PreferenceStore.putString("__vehicle_model", "IBIZA");
        com.daltetra.balearia.data.model.BookingQuery query = Backends.query("NLE", "NIB", LocalDate.now().plusDays(10), null, 1);
        query.updateSupplements();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplementSelectionActivity.class)
                .putExtra(BaseJourneyActivity.EXTRA_BOOKING, Backends.booking(query));
        SupplementSelectionActivity step = Robolectric.buildActivity(SupplementSelectionActivity.class, intent).setup().get();
        // Continuing while the vehicle still has no plate shows the empty-registration toast
        // instead of moving on.
        step.findViewById(R.id.activity_continueBTN).performClick();
        assertEquals(step.getString(R.string.error_emptyRegistrationNumber), ShadowToast.getTextOfLatestToast());

        step.findViewById(R.id.rowVehicle).performClick();
        // Tapping the vehicle row starts the vehicle form. The test builds that form from the same
        // intent and fills the plate, then hands the form's result code and intent back to the
        // step with receiveResult, as the framework would.
        Intent formIntent = shadowOf(step).getNextStartedActivity();
        FormVehicleActivity form = Robolectric.buildActivity(FormVehicleActivity.class, formIntent).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.etRegistration)).setText("1234abc");
        press(form);
        shadowOf(step).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The summary shows the brand with the plate in parentheses.
        assertEquals("SEAT (1234ABC)", ((TextView) step.findViewById(R.id.tvVehicleSummary)).getText().toString());
        step.findViewById(R.id.activity_continueBTN).performClick();
        // With the plate set, continue moves on to PassageDetailActivity.
        assertEquals(PassageDetailActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void breakdownAddsUpTheBooking() {
        BookingBreakdownActivity breakdown = Robolectric.buildActivity(BookingBreakdownActivity.class,
                BookingBreakdownActivity.createIntent(RuntimeEnvironment.getApplication(), booking)).setup().get();
        // The amount is formatted with a decimal comma and a non-breaking space before the euro
        // sign; replacing that character with a plain space lets it match an ordinary string.
        View total = breakdown.findViewById(R.id.booking_breakdown_totalPV);
        // one adult, 45 x 0.8 each way, and the 2 EUR fee
        assertEquals("74,00 €", ((TextView) total.findViewById(R.id.price_amountTV)).getText().toString().replace('\u00a0', ' '));
        // The return row is shown because the booking from setUp is a round trip.
        assertEquals(View.VISIBLE, breakdown.findViewById(R.id.booking_breakdown_returnLL).getVisibility());

        // two pets on the outward sailing get their row
        booking.getJourney(Direction.OUTWARD).setPetInfo(new com.daltetra.balearia.data.model.PetQuery(new Trailer("T", "Transportín"), 2));
        breakdown = Robolectric.buildActivity(BookingBreakdownActivity.class,
                BookingBreakdownActivity.createIntent(RuntimeEnvironment.getApplication(), booking)).setup().get();
        View pets = breakdown.findViewById(R.id.booking_breakdown_cpeSupplementPV);
        assertEquals(View.VISIBLE, pets.getVisibility());
        // The row's concept text starts with the pet count, "2 x ", followed by the unit price.
        assertTrue(((TextView) pets.findViewById(R.id.price_conceptTV)).getText().toString().startsWith("Mascotas: 2 x "));
    }

    /**
     * Fills a name and document on the first passenger and refreshes the reservation through
     * ApiService, waiting for the answer. It then starts the gateway screen with that reservation
     * and the booking. The screen obtains its transaction on its own, so the helper reads the
     * field transaction by reflection and returns only once it is set. Each call starts a new
     * activity with its own transaction.
     */
    private IecisaGateway gateway() throws Exception {
        Passenger passenger = booking.getPassengers().get(0);
        passenger.setName("Ana");
        passenger.getIdentificationCard().setReferenceNumber("12345678Z");
        Answer<Reservation> reserve = new Answer<>();
        ApiService.refreshReservation(booking, reserve);
        Reservation reservation = reserve.await().data;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IECISAGatewayActivity.class)
                .putExtra("EXTRA_RESERVATION", reservation).putExtra("EXTRA_BOOKING", booking);
        IECISAGatewayActivity activity = Robolectric.buildActivity(IECISAGatewayActivity.class, intent).setup().get();
        // the transaction the screen asked the stand-in for, once it came
        java.lang.reflect.Field field = IECISAGatewayActivity.class.getDeclaredField("transaction");
        // setAccessible lets the test read the field whatever its access modifier.
        field.setAccessible(true);
        Backends.waitFor(() -> {
            try {
                return field.get(activity) != null;
            } catch (IllegalAccessException e) {
                // The check is a lambda that cannot throw a checked exception, so
                // IllegalAccessException is wrapped.
                throw new IllegalStateException(e);
            }
        });
        return new IecisaGateway(activity, activity.findViewById(R.id.paymentWebView), (IecisaTransaction) field.get(activity));
    }

    /**
     * Bundles the gateway activity, its payment web view and the transaction it fetched, so a test
     * can feed page loads and compare transaction ids.
     */
    private static class IecisaGateway {
        final IECISAGatewayActivity activity;
        final PaymentWebView page;
        final IecisaTransaction transaction;

        IecisaGateway(IECISAGatewayActivity activity, PaymentWebView page, IecisaTransaction transaction) {
            this.activity = activity;
            this.page = page;
            this.transaction = transaction;
        }

        /**
         * Calls the web view client's onPageStarted directly, as if url had begun loading; nothing
         * is fetched, so the test decides which address the activity sees.
         */
        void load(String url) {
            shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        }
    }

    @Test
    public void cardGatewayEndsOnTheOkOrTheKoAddress() throws Exception {
        IecisaGateway paid = gateway();
        paid.load(paid.transaction.getUrlToLoad());
        assertTrue("the card page itself ends nothing", !paid.activity.isFinishing());
        // The OK address with a query string appended still counts as success; the activity sets
        // RESULT_OK and returns the transaction under EXTRA_TRANSACTION.
        paid.load(paid.transaction.getUrlOk() + "?result=0");
        assertEquals(Activity.RESULT_OK, shadowOf(paid.activity).getResultCode());
        IecisaTransaction transaction = shadowOf(paid.activity).getResultIntent().getParcelableExtra("EXTRA_TRANSACTION");
        assertEquals(paid.transaction.getTransactionId(), transaction.getTransactionId());

        // A second gateway gives a fresh activity, because the first one has already set its
        // result.
        IecisaGateway refused = gateway();
        refused.load(refused.transaction.getUrlKo());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused.activity).getResultCode());
        assertTrue(refused.activity.isFinishing());
    }
}
