/*
 * Screen that itemizes the price of a Booking passed in through its intent. onCreate reads the
 * booking and, if present, showBreakdown fills per-journey views for the outward and optional
 * return trips, then rows per passenger type, vehicle, pet or trailer, subtotal, insurance and
 * total. Every unit price in the itemized rows comes from the outward journey's selected fare.
 */
package com.daltetra.balearia.gui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.Journey;
import com.daltetra.balearia.data.model.JourneyFare;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.PetQuery;
import com.daltetra.balearia.gui.components.JourneyPriceBreakdownView;
import com.daltetra.balearia.gui.components.PriceView;

import java.text.NumberFormat;
import java.util.Locale;

public class BookingBreakdownActivity extends BaseActivity {

    /**
     * Key for the serialized booking extra, shared by createIntent and onCreate.
     */
    private static final String EXTRA_BOOKING = " com.daltetra.balearia.gui.activities.BookingBreakdownActivity.EXTRA_BOOKING";

    private Booking booking;

    /**
     * The booking is read back in onCreate with getSerializableExtra and cast to Booking.
     */
    public static Intent createIntent(final Context context, final Booking booking) {
        final Intent intent = new Intent(context, BookingBreakdownActivity.class);
        intent.putExtra(EXTRA_BOOKING, booking);
        return intent;
    }

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);

        final TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.bookingBreakdown_title));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation arrow finishes the activity, going back to the caller.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Preconditions: booking is non-null and has an outward journey with a selected fare and pet
     * info, since all of these are dereferenced without checks.
     */
    protected void showBreakdown() {
        final JourneyPriceBreakdownView outwardJBW = findViewById(R.id.booking_breakdown_outward_JBW);
        outwardJBW.showBooking(booking, Journey.Direction.OUTWARD);

        final View returnLL = findViewById(R.id.booking_breakdown_returnLL);
        // The return section is hidden when there is no return journey, and its breakdown view is
        // filled only when it is shown.
        returnLL.setVisibility(booking.hasJourney(Journey.Direction.RETURN) ? View.VISIBLE : View.GONE);

        if (booking.hasJourney(Journey.Direction.RETURN)) {
            final JourneyPriceBreakdownView returnJBW = findViewById(R.id.booking_breakdown_return_JBW);
            returnJBW.showBooking(booking, Journey.Direction.RETURN);
        }

        // Fixed es-ES currency format regardless of device locale, so 12.5 renders as "12,50 €".
        final NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("es", "ES"));
        // Cached once because every row below is priced from this outward fare, even when a return
        // journey exists.
        final JourneyFare outwardFareSelected = booking.getJourney(Journey.Direction.OUTWARD).getFareSelected();

        {
            final PriceView cpeAdultPV = findViewById(R.id.booking_breakdown_cpeAdultsPV);
            // The adult row is always filled, even with zero adults; the title shows count and
            // unit price, and the amount is unit times count, so 2 adults at 30.00 give 60.00.
            final String adultsAmountFormatted = format.format(outwardFareSelected.getCpe().getPassengerAmount(Passenger.Type.ADULT));
            final String title = String.format(getString(R.string.bookingBreakdown_adultCount), booking.getPassengerCount(Passenger.Type.ADULT), adultsAmountFormatted);
            cpeAdultPV.setConceptAndAmount(title, outwardFareSelected.getCpe().getPassengerAmount(Passenger.Type.ADULT) * booking.getPassengerCount(Passenger.Type.ADULT));
        }
        // Child and baby rows are made visible only when their count is non-zero, and use the same
        // unit-times-count rule as the adult row.
        if (booking.getPassengerCount(Passenger.Type.CHILD) != 0) {
            final PriceView cpeChildrenPV = findViewById(R.id.booking_breakdown_cpeChildrenPV);
            final String childrenAmountFormatted = format.format(outwardFareSelected.getCpe().getPassengerAmount(Passenger.Type.CHILD));
            final String title = String.format(getString(R.string.bookingBreakdown_childCount), booking.getPassengerCount(Passenger.Type.CHILD), childrenAmountFormatted);
            cpeChildrenPV.setVisibility(View.VISIBLE);
            cpeChildrenPV.setConceptAndAmount(title, outwardFareSelected.getCpe().getPassengerAmount(Passenger.Type.CHILD) * booking.getPassengerCount(Passenger.Type.CHILD));
        }
        if (booking.getPassengerCount(Passenger.Type.BABY) != 0) {
            final PriceView cpeBabiesPV = findViewById(R.id.booking_breakdown_cpeBabiesPV);
            final String babyAmountFormatted = format.format(outwardFareSelected.getCpe().getPassengerAmount(Passenger.Type.BABY));
            final String title = String.format(getString(R.string.bookingBreakdown_babyCount), booking.getPassengerCount(Passenger.Type.BABY), babyAmountFormatted);
            cpeBabiesPV.setVisibility(View.VISIBLE);
            cpeBabiesPV.setConceptAndAmount(title, outwardFareSelected.getCpe().getPassengerAmount(Passenger.Type.BABY) * booking.getPassengerCount(Passenger.Type.BABY));
        }
        if (booking.hasVehicle()) {
            final PriceView cpeVehiclePV = findViewById(R.id.booking_breakdown_cpeVehiclePV);
            cpeVehiclePV.setVisibility(View.VISIBLE);
            // The vehicle row uses the vehicle amount once, not multiplied by any count.
            cpeVehiclePV.setConceptAndAmount(getString(R.string.bookingBreakdown_vehicleTitle), (outwardFareSelected.getCpe().getVehicleAmount()));
        }

        // Taken from the outward journey only; its hasValidData result picks between the pet row
        // and the trailer row.
        final PetQuery mPetInfo = booking.getJourney(Journey.Direction.OUTWARD).getPetInfo();

        // With valid pet data the row is priced as trailer amount times pet count, e.g. 2 x 15.00
        // = 30.00. Pets and a trailer don't travel together, so the row shows one or the other.
        if (mPetInfo.hasValidData()) {
            final PriceView cpeSupplementPV = findViewById(R.id.booking_breakdown_cpeSupplementPV);
            final String trailerAmountFormatted = format.format(outwardFareSelected.getCpe().getTrailerAmount());
            // The title joins the pet label, the pet count, " x " and the formatted trailer
            // amount, giving the label followed by "2 x 15,00 €".
            final String title = getString(R.string.bookingBreakdown_petTitle) + mPetInfo.getAmount() + " x " + trailerAmountFormatted;
            cpeSupplementPV.setVisibility(View.VISIBLE);
            cpeSupplementPV.setConceptAndAmount(title, outwardFareSelected.getCpe().getTrailerAmount() * mPetInfo.getAmount());
        } else if (booking.hasTrailer()) {
            final PriceView cpeSupplementPV = findViewById(R.id.booking_breakdown_cpeSupplementPV);
            cpeSupplementPV.setVisibility(View.VISIBLE);
            cpeSupplementPV.setConceptAndAmount(getString(R.string.bookingBreakdown_trailerTitle), outwardFareSelected.getCpe().getTrailerAmount());
        }

        {
            final PriceView cpeSubtotalPV = findViewById(R.id.booking_breakdown_cpeSubtotalPV);
            // The subtotal comes from the fare's own cpe import rather than being summed from the
            // rows above.
            cpeSubtotalPV.setConceptAndAmount(getString(R.string.bookingBreakdown_subtotal), outwardFareSelected.getFareImport().getCpe());
            cpeSubtotalPV.setAmountTextSize(19);
        }

        {
            final PriceView insurancePV = findViewById(R.id.booking_breakdown_insurancePV);
            final View insuranceLL = findViewById(R.id.booking_breakdown_insuranceLL);
            // Only the container's visibility depends on hasInsurance; the price is set on the row
            // either way.
            insuranceLL.setVisibility(booking.hasInsurance() ? View.VISIBLE : View.GONE);
            insurancePV.setConceptAndAmount(getString(R.string.bookingBreakdown_insuranceTitle), booking.getInsurancePrice());
        }

        final PriceView totalPrice = findViewById(R.id.booking_breakdown_totalPV);
        // The total is taken from the booking itself and styled with larger text and the skobeloff
        // color.
        totalPrice.setConceptAndAmount(getString(R.string.bookingBreakdown_total), booking.getTotalPrice());
        totalPrice.setAmountTextSize(28);
        totalPrice.setAmountTextColor(getResources().getColor(R.color.skobeloff));
        totalPrice.setConceptTextSize(15);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_breakdown);

        // The toolbar is set up before the null check, so it is in place even when the screen
        // finishes right away.
        setupToolbar();

        booking = (Booking) getIntent().getSerializableExtra(EXTRA_BOOKING);

        // Stopping here matters because showBreakdown dereferences booking and would throw on
        // null.
        if (booking == null) {
            finish();
            return;
        }

        showBreakdown();
    }
}
