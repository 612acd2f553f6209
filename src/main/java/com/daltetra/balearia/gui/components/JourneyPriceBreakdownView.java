/*
 * Fills the price breakdown layout for one direction of a booking: tariff and accommodation names,
 * a vehicle row, passenger rows per type, a pet or trailer row and a subtotal. All values come
 * from the JourneyTrip for that direction and from the fare chosen in it. Every concept row is
 * given a zero amount and then has its amount hidden. As a result the subtotal is the only price
 * on screen. Repeated calls update the same inflated child views.
 */
package com.daltetra.balearia.gui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.Journey;
import com.daltetra.balearia.data.model.JourneyFare;
import com.daltetra.balearia.data.model.JourneyTrip;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.PetQuery;
import com.daltetra.balearia.data.model.Vehicle;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import lib.common.util.StringUtils;

/**
 * View allowing to show a price breakdown for a passengers selection,
 * based on {@link JourneyTrip}.
 * @see JourneyTrip
 */
public class JourneyPriceBreakdownView extends LinearLayout {

    /**
     * Constructor of the class, inflating the layout
     * @param context application context
     * @param attrs attributes
     */
    public JourneyPriceBreakdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupComponent(attrs);
    }

    @SuppressLint("RtlHardcoded")
    private void setupComponent(AttributeSet attrs) {
        // Vertical orientation makes the inflated rows stack top to bottom.
        setOrientation(VERTICAL);
        // View
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_journey_price_breakdown, this);
    }

    /**
     * Show the price breakdown for given booking
     * @param booking booking instance
     * @param direction direction of the journey trip
     * @see Booking
     * @see Journey.Direction
     */
    public void showBooking(Booking booking, Journey.Direction direction) {
        // A null booking, or one without a journey in this direction, leaves the view exactly as
        // it was.
        if (booking != null && booking.hasJourney(direction)) {
            JourneyTrip journeyTrip = booking.getJourney(direction);
            JourneyFare fare;
            // The upper fare wins when it is selected; otherwise the selected fare is used. The
            // tariff text and the subtotal both come from this choice.
            if(journeyTrip.isFareUpperSelected()){
                fare = journeyTrip.getFareUpper();
            }else{
                fare = journeyTrip.getFareSelected();
            }
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("es", "ES"));
            currencyFormat.setRoundingMode(RoundingMode.HALF_UP);

            // Concepts
            TextView tariffTV = findViewById(R.id.booking_breakdown_tariffTV);
            tariffTV.setText(fare.getDesc());

            TextView accommodationTV = findViewById(R.id.booking_breakdown_accommodationTV);
            accommodationTV.setText(journeyTrip.getAccomodationNameSelected());

            // The vehicle row is shown or hidden on every call, so it always follows the current
            // booking.
            if (booking.hasVehicle()) {
                findViewById(R.id.booking_breakdown_vehicleLL).setVisibility(View.VISIBLE);
                PriceView vehiclePV = findViewById(R.id.booking_breakdown_vehiclePV);
                String description = "";
                // bikes show the bikes label and their amount
                if (booking.getVehicle().getCategory().getCode().equalsIgnoreCase(Vehicle.Type.BIKE.toString())) {
                    // For example, a bike amount of 2 yields the bikes label followed by " (2)".
                    description = vehiclePV.getContext().getString(R.string.vehicle_bikes_label) + " (" + booking.getVehicle().getAmount() + ")";
                } else {
                    // If has not brand (and model) we print the category description
                    if (StringUtils.isEmpty(booking.getVehicle().getBrand())) {
                        description = booking.getVehicle().getCategory().getDescription();
                    }// has brand and model
                    else {
                        description = booking.getVehicle().getBrand() + " " + booking.getVehicle().getModel();
                    }
                }
                // Zero is passed only to fill the amount field, which is hidden right after.
                vehiclePV.setConceptAndAmount(description, 0);
                vehiclePV.hideAmount();
            } else {
                findViewById(R.id.booking_breakdown_vehicleLL).setVisibility(View.GONE);
            }
            PriceView adultsPV = findViewById(R.id.booking_breakdown_adultsPV);
            currencyFormat.format(fare.getPrices().getPassengerAmount(Passenger.Type.ADULT));
            // The count template is filled with the adult count and a zero. The first "x " in the
            // result must exist: indexOf would otherwise return -1 and substring would throw. If
            // the text read "2 adults x 0", the concept would become "2 adults ".
            String adultsText = String.format(getContext().getString(R.string.bookingBreakdown_adultCount), booking.getPassengerCount(Passenger.Type.ADULT), 0);
            adultsPV.setConceptAndAmount(adultsText.substring(0, adultsText.indexOf("x ")), 0);
            adultsPV.hideAmount();

            // The child row is touched only when there are children; with zero it keeps the
            // visibility set by the layout or an earlier call. The baby row below follows the same
            // rule.
            if (booking.getPassengerCount(Passenger.Type.CHILD) != 0) {
                PriceView childrenPV = findViewById(R.id.booking_breakdown_childrenPV);
                currencyFormat.format(fare.getPrices().getPassengerAmount(Passenger.Type.CHILD));
                String childrenText = String.format(getContext().getString(R.string.bookingBreakdown_childCount), booking.getPassengerCount(Passenger.Type.CHILD), 0);
                String childrenConcept = childrenText.substring(0, childrenText.indexOf("x "));
                childrenPV.setVisibility(View.VISIBLE);
                childrenPV.setConceptAndAmount(childrenConcept, 0);
                childrenPV.hideAmount();
            }

            if (booking.getPassengerCount(Passenger.Type.BABY) != 0) {
                PriceView babiesPV = findViewById(R.id.booking_breakdown_babiesPV);
                currencyFormat.format(fare.getPrices().getPassengerAmount(Passenger.Type.BABY));
                String babiesText = String.format(getContext().getString(R.string.bookingBreakdown_babyCount), booking.getPassengerCount(Passenger.Type.BABY), 0);
                String babiesConcept = babiesText.substring(0, babiesText.indexOf("x "));
                babiesPV.setVisibility(View.VISIBLE);
                babiesPV.setConceptAndAmount(babiesConcept, 0);
                babiesPV.hideAmount();

            }
            // Pet information takes precedence over a trailer. When valid pet data exists, the
            // trailer row is left untouched. Both rows are hidden only when neither applies.
            if (journeyTrip.getPetInfo().hasValidData()) {
                findViewById(R.id.booking_breakdown_petsLL).setVisibility(VISIBLE);
                PetQuery petInfo = journeyTrip.getPetInfo();
                PriceView petsPV = findViewById(R.id.booking_breakdown_petsPV);
                currencyFormat.format(fare.getPrices().getTrailerAmount());
                // The concept is the pet description, a colon and the pet amount, for example
                // "Dog: 1".
                String amountFormatted = journeyTrip.getPetInfo().getDescription()+": "+petInfo.getAmount();
                petsPV.setVisibility(View.VISIBLE);
                petsPV.setConceptAndAmount(amountFormatted, 0);
                petsPV.hideAmount();

            } else if (booking.hasTrailer()) {
                PriceView trailerPV = findViewById(R.id.booking_breakdown_trailerPV);
                trailerPV.setVisibility(View.VISIBLE);
                trailerPV.setConceptAndAmount(getContext().getString(R.string.bookingBreakdown_trailerTitle), 0);
                trailerPV.hideAmount();
            }else{
                findViewById(R.id.booking_breakdown_trailerPV).setVisibility(View.GONE);
                findViewById(R.id.booking_breakdown_petsLL).setVisibility(View.GONE);
            }
            PriceView subtotalPV = findViewById(R.id.booking_breakdown_subtotalPV);
            // The subtotal is the fare's import value, formatted by PriceView's shared es-ES
            // currency format with half-up rounding.
            subtotalPV.setConceptAndAmount(getContext().getString(R.string.bookingBreakdown_subtotal), fare.getFareImport().getFare());
            // The size is given in sp units, as PriceView applies it.
            subtotalPV.setAmountTextSize(19);
            invalidate();
        }
    }

}
