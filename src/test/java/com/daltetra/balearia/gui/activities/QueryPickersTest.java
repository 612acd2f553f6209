/*
 * Exercises the pickers the home form opens for route, dates, passengers, discount and
 * supplements, each launched with the query from setUp under __EXTRA_BOOKING_QUERY. A test taps or
 * fills the picker's views and presses its toolbar action. It then checks either a validation
 * toast with the screen still open, or the result intent, which it merges back into the query with
 * the matching update method. Several tests also check the value the picker wrote to
 * PreferenceStore.
 */
package com.daltetra.balearia.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.PassageQuery;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.Route;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.balearia.data.model.Vehicle;
import com.daltetra.balearia.testing.Backends;
import com.daltetra.utils.gui.AmountInputView;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import core.lib.util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class QueryPickersTest {

    /**
     * Rebuilt before each test with only the NLE to NIB route set.
     */
    private BookingQuery query;

    @Before
    public void setUp() throws Exception {
        Backends.start();
        Backends.loadStaticData();
        StaticData data = StaticData.data();
        query = new BookingQuery();
        query.setRoute(data.getRoute(data.getNode("NLE"), data.getNode("NIB")));
    }

    /**
     * Reads query when called, so a change made to it before launch, such as a new route, is what
     * the picker sees.
     */
    private <T extends Activity> T launch(Class<T> picker) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), picker).putExtra("__EXTRA_BOOKING_QUERY", query);
        return Robolectric.buildActivity(picker, intent).setup().get();
    }

    /** Taps the toolbar action whose view holds that text view. */
    private static void press(Activity picker, int actionText) {
        // Idles the main looper so queued work has run, then clicks the view that holds the
        // action's label.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((View) picker.findViewById(actionText).getParent()).performClick();
    }

    @Test
    public void routePickedFromOriginThenDestination() {
        ActivityController<RouteSelectionActivity> screen = Robolectric.buildActivity(RouteSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RouteSelectionActivity.class).putExtra("__EXTRA_BOOKING_QUERY", query)).setup();
        RouteSelectionActivity picker = screen.get();
        ListView origins = picker.findViewById(R.id.listOrigins);
        ListView destinations = picker.findViewById(R.id.listDestinations);
        // Finds the index of the origin row whose text is Ibiza.
        int ibiza = 0;
        while (!origins.getAdapter().getItem(ibiza).toString().equals("Ibiza")) ibiza++;
        origins.performItemClick(null, ibiza, ibiza);
        press(picker, R.id.continueText);
        assertFalse("no route with only an origin", picker.isFinishing());

        // After Ibiza is chosen as origin, destination row 1 is Formentera, as the result codes
        // show.
        destinations.performItemClick(null, 1, 1);
        // the app goes to the background a moment, and the choice stays
        screen.pause().stop().restart().start().resume();
        press(picker, R.id.continueText);
        Route route = (Route) shadowOf(picker).getResultIntent().getSerializableExtra("__EXTRA_SELECTED_ROUTE");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("NIB", route.origin.getCode());
        assertEquals("NFO", route.destination.getCode());
        // The picker also stores the destination's name in preferences.
        assertEquals("Formentera", PreferenceStore.getString("__desc_destination_route_selected", ""));
    }

    @Test
    public void roundTripDatesPickedFromTheAvailableOnes() throws Exception {
        DateSelectionActivity picker = launch(DateSelectionActivity.class);
        View calendar = picker.findViewById(R.id.calendar_view);
        // The dates are five and eight days ahead; assertTrue requires clickDay to report that it
        // tapped each day.
        Date outward = DateUtils.addDays(new Date(), 5), back = DateUtils.addDays(new Date(), 8);
        // Waits until the calendar is shown and a fragment has been added, then lays it out 8000
        // px tall so both days have positions to click.
        Backends.waitFor(() -> calendar.isShown() && picker.getSupportFragmentManager().getFragments().size() > 0);
        calendar.layout(0, 0, 720, 8000);
        assertTrue(Backends.clickDay(calendar, outward));
        press(picker, R.id.continueText);
        assertFalse("a round trip needs its return", picker.isFinishing());

        assertTrue(Backends.clickDay(calendar, back));
        press(picker, R.id.continueText);
        Intent result = shadowOf(picker).getResultIntent();
        // The trip type travels as its serialized int and each date as epoch milliseconds,
        // compared only by calendar day.
        assertEquals(BookingQuery.Type.ROUND_TRIP.serialize(), result.getIntExtra("__EXTRA_SELECTED_BOOKING_TYPE", -1));
        assertTrue(DateUtils.isSameDay(outward, new Date(result.getLongExtra("__EXTRA_SELECTED_OUTWARD_DATE", 0))));
        assertTrue(DateUtils.isSameDay(back, new Date(result.getLongExtra("__EXTRA_SELECTED_RETURN_DATE", 0))));
    }

    @Test
    public void passengersCountedWithTheirCoupon() {
        PassageQuerySelectionActivity picker = launch(PassageQuerySelectionActivity.class);
        AmountInputView adults = picker.findViewById(R.id.aivAdults);
        // With zero adults, continue shows the no-passengers toast.
        adults.setAmount(0);
        press(picker, R.id.continueText);
        assertEquals(picker.getString(R.string.error_noPassengers), ShadowToast.getTextOfLatestToast());

        adults.setAmount(2);
        ((AmountInputView) picker.findViewById(R.id.aivBabies)).setAmount(1);
        ((EditText) picker.findViewById(R.id.etCoupon)).setText("VERANO");
        press(picker, R.id.continueText);
        PassageQuery result = (PassageQuery) shadowOf(picker).getResultIntent().getSerializableExtra("__EXTRA_PASSAGE_QUERY");
        query.updatePassage(result);
        assertEquals(2, query.getPassengerCount(Passenger.Type.ADULT));
        assertEquals(1, query.getPassengerCount(Passenger.Type.BABY));
        assertEquals("VERANO", query.getDiscountCoupon());
        // The adult count is also stored as an int under __number_adultsl.
        assertEquals(2, PreferenceStore.getInt("__number_adultsl", 0));
    }

    @Test
    public void discountMergesResidentAndOtherAdvantage() {
        StaticData data = StaticData.data();
        // The route is switched to NIB to NFO before launch, so the picker judges discounts for
        // that route.
        query.setRoute(data.getRoute(data.getNode("NIB"), data.getNode("NFO")));
        DiscountQuerySelectionActivity picker = launch(DiscountQuerySelectionActivity.class);
        Spinner resident = picker.findViewById(R.id.spResident), other = picker.findViewById(R.id.spOther);
        // Formentera resident with the special large family: no such discount
        resident.setSelection(2);
        other.setSelection(4);
        press(picker, R.id.continueText);
        assertEquals(picker.getString(R.string.error_discountUnavailable), ShadowToast.getTextOfLatestToast());

        // Resident position 1 with other position 3 is accepted. The merged advantage code is "4",
        // stored under __bonification, and the Balearic resident label is stored under __resident.
        resident.setSelection(1);
        other.setSelection(3);
        press(picker, R.id.continueText);
        PassageQuery result = (PassageQuery) shadowOf(picker).getResultIntent().getSerializableExtra("__EXTRA_DISCOUNT_QUERY");
        query.updateDiscount(result);
        assertEquals("4", query.getAdvantage().getCode());
        assertEquals("4", PreferenceStore.getString("__bonification", ""));
        assertEquals(picker.getString(R.string.passenger_discount_baleares), PreferenceStore.getString("__resident", ""));
    }

    @Test
    public void petsAndCarKeptForTheSearch() throws Exception {
        SupplementQuerySelectionActivity picker = launch(SupplementQuerySelectionActivity.class);
        // Ticking pets without an amount is refused with the pet-amount toast; the amount is then
        // set to 1.
        picker.findViewById(R.id.cbPets).performClick();
        press(picker, R.id.continueText);
        assertEquals(picker.getString(R.string.error_petAmount), ShadowToast.getTextOfLatestToast());
        ((AmountInputView) picker.findViewById(R.id.aivPets)).setAmount(1);

        // The vehicle button starts VehicleSelectionActivity; the test builds it from that intent
        // and waits until the brand spinner has an adapter.
        picker.findViewById(R.id.btVehicle).performClick();
        Intent vehicleIntent = shadowOf(picker).getNextStartedActivity();
        VehicleSelectionActivity vehicles = Robolectric.buildActivity(VehicleSelectionActivity.class, vehicleIntent).setup().get();
        Backends.waitFor(() -> ((Spinner) vehicles.findViewById(R.id.spinnerBrand)).getAdapter() != null);
        ((RadioGroup) vehicles.findViewById(R.id.rgVehicle)).getChildAt(0).performClick();
        // Items are selected by their position in the string adapter, and the looper is idled
        // after each selection so its listeners run before the next step.
        Spinner brand = vehicles.findViewById(R.id.spinnerBrand);
        brand.setSelection(((android.widget.ArrayAdapter<String>) brand.getAdapter()).getPosition("SEAT"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        press(vehicles, R.id.saveText);
        assertEquals("a brand with no model or plate", vehicles.getString(R.string.error_vehicleEmptyData), ShadowToast.getTextOfLatestToast());
        Spinner model = vehicles.findViewById(R.id.spinnerModel);
        model.setSelection(((android.widget.ArrayAdapter<String>) model.getAdapter()).getPosition("IBIZA"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) vehicles.findViewById(R.id.etVehiclePlate)).setText("1234ABC");
        press(vehicles, R.id.saveText);
        assertEquals(Activity.RESULT_OK, shadowOf(vehicles).getResultCode());

        // The result is handed back with an empty intent; the vehicle checked below comes from
        // query.updateSupplements, not from this intent.
        shadowOf(picker).receiveResult(vehicleIntent, Activity.RESULT_OK, new Intent());
        press(picker, R.id.continueText);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        query.updateSupplements();
        Vehicle car = query.getVehicle();
        // The query ends with category T1, the typed plate and one pet on the outward sailing.
        assertEquals("T1", car.getCategory().getCode());
        assertEquals("1234ABC", car.getPlate());
        assertEquals(1, query.getPets().get(com.daltetra.balearia.data.model.Journey.Direction.OUTWARD).getAmount());
    }
}
