/*
 * Holds a selection ready for purchase: route, trip type, the chosen JourneyTrip per direction,
 * passengers grouped by type, vehicle, trailer, advantages, coupon and an insurance flag. It is
 * built only through createNewBooking, which copies data out of a BookingQuery and a map of
 * selected journeys. Price methods combine the selected journey prices, the outward fare import
 * and an optional 4% insurance, and isPriceDifferenceAcceptable checks that total against a
 * Reservation. The price and insurance methods assume an OUTWARD journey is present.
 */
package com.daltetra.balearia.data.model;

import static com.daltetra.balearia.data.model.Journey.Direction.OUTWARD;
import static com.daltetra.balearia.data.model.Journey.Direction.RETURN;

import com.daltetra.balearia.data.model.BookingQuery.Type;
import com.daltetra.balearia.data.model.Journey.Direction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.util.StringUtils;
import lib.common.util.model.Trailer;

public class Booking implements Serializable {

    private ContactInfo contactInfo;
    private Type type;
    private Route route;
    private Map<Direction, JourneyTrip> journeys;
    private Map<Passenger.Type, List<Passenger>> passengers;
    private String discountCoupon;
    private Vehicle vehicle;
    private Vehicle trailer;
    private Trailer residentAdvantage;
    private Trailer otherAdvantage;
    private boolean insurance;

    /**
     * Tolerance, in the same units as the prices, for comparing the local total with a
     * reservation's booking fare.
     */
    private static final float ACCEPTABLE_PRICE_DIFFERENCE = .05f;

    /**
     * Seeds an empty list for every passenger type, so getPassengers(type) and getPassengerCount
     * never meet a missing key.
     */
    private Booking() {
        journeys = new HashMap<>();
        this.contactInfo = new ContactInfo();
        passengers = new HashMap<>();
        for (Passenger.Type passengerType : Passenger.Type.values()) {
            passengers.put(passengerType, new ArrayList<>());
        }
    }

    /**
     * The outward fare must allow insurance, and when a return journey exists its fare must too;
     * with no OUTWARD entry getJourney returns null and this throws.
     */
    public boolean canInsure() {
        boolean canInsure = getJourney(OUTWARD).getFareSelected().canInsure();
        if (hasJourney(RETURN)) {
            canInsure = canInsure && getJourney(RETURN).getFareSelected().canInsure();
        }
        return canInsure;
    }

    public Trailer getAdvantage() {
        return StaticData.data().mergeAdvantages(this.residentAdvantage, this.otherAdvantage);
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public String getDiscountCoupon() {
        return discountCoupon;
    }

    /**
     * Only the outward fare's import is counted, once per booking, even on round trips.
     */
    public double getFares() {
        return getJourney(OUTWARD).getFareSelected().getFareImport().getCpe();
    }

    /**
     * Types are scanned in enum order, so this is the first passenger of the first non-empty type;
     * with no passengers at all get(0) throws IndexOutOfBoundsException.
     */
    public Passenger getFirstPassenger() {
        return getPassengers().get(0);
    }

    /**
     * Four percent of journeys plus fares: journeys 100.00 and fares 20.00 give 4.80.
     */
    public double getInsurancePrice() {
        return (getJourneyPrice() + getFares()) * 0.04d;
    }

    public JourneyTrip getJourney(Direction direction) {
        return journeys.get(direction);
    }

    public double getJourneyPrice() {
        double price = getJourney(OUTWARD).getPriceSelected();
        if (hasJourney(RETURN)) {
            price += getJourney(RETURN).getPriceSelected();
        }
        return price;
    }

    public Map<Direction, JourneyTrip> getJourneys() {
        return journeys;
    }

    public int getPassengerCount(Passenger.Type passengerType) {
        return passengers.get(passengerType).size();
    }

    public List<Passenger> getPassengers() {
        List<Passenger> result = new ArrayList<>();
        for (Passenger.Type passengerType : Passenger.Type.values()) {
            result.addAll(getPassengers(passengerType));
        }
        return result;
    }

    public List<Passenger> getPassengers(Passenger.Type passengerType) {
        return passengers.get(passengerType);
    }

    public Route getRoute() {
        return route;
    }

    /**
     * Insurance is added from the raw flag; with the example above and insurance on, 100 + 20 +
     * 4.8 = 124.8.
     */
    public double getTotalPrice() {
        return getJourneyPrice() + getFares() + (insurance ? getInsurancePrice() : 0);
    }

    public Vehicle getTrailer() {
        return trailer;
    }

    public Type getType() {
        return type;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public double getVehicleAmount() {
        return getJourney(OUTWARD).getFareSelected().getCpe().getVehicleAmount();
    }

    /**
     * Re-checks canInsure so a fare change after setInsurance cannot leave a stale true.
     */
    public boolean hasInsurance() {
        return canInsure() && insurance;
    }

    public boolean hasJourney(Direction direction) {
        return journeys.containsKey(direction);
    }

    public boolean hasTrailer() {
        return trailer != null && trailer.getCategory() != null && !StringUtils.isEmpty(trailer.getCategory().getCode());
    }

    public boolean hasUpperAccomodation() {
        return hasUpperAccomodation(OUTWARD) || hasUpperAccomodation(RETURN);
    }

    public boolean hasUpperAccomodation(Direction direction) {
        // Null-safe: a missing direction, such as RETURN on a one-way booking, answers false.
        return journeys != null && journeys.containsKey(direction) && journeys.get(direction).getAccomodationUpper() != null;
    }

    public boolean hasVehicle() {
        return vehicle != null && vehicle.getCategory() != null && !StringUtils.isEmpty(vehicle.getCategory().getCode());
    }

    /**
     * Example: a total of 124.80 against a booking fare of 124.84 differs by 0.04 and passes;
     * 124.90 differs by 0.10 and fails.
     */
    public boolean isPriceDifferenceAcceptable(Reservation reservation) {
        double totalPrice = getTotalPrice();
        double bookingPrice = (double) reservation.getBookingFare();
        return Math.abs(totalPrice - bookingPrice) <= ACCEPTABLE_PRICE_DIFFERENCE;
    }

    /**
     * journeySelected must hold OUTWARD, or setting its pet info throws; its entries are copied
     * into the booking's own map, but the JourneyTrip objects themselves are shared with the
     * caller's map.
     */
    public static Booking createNewBooking(BookingQuery query, Map<Direction, JourneyTrip> journeySelected) {

        Booking booking = new Booking();
        booking.route = query.getRoute();
        booking.journeys.putAll(journeySelected);

        booking.journeys.get(OUTWARD).setPetInfo(query.getSupplementQuery().getOutwardPets());
        if (booking.hasJourney(RETURN)) {
            booking.journeys.get(RETURN).setPetInfo(query.getSupplementQuery().getReturnPets());
        }
        booking.type = query.getType();

        boolean hasResidentAdvantage = query.getPassageQuery().hasResidentAdvantage();
        boolean hasExtendedFamilyAdvantage = query.getPassageQuery().hasExtendedFamilyAdvantage();

        // Creates as many fresh passengers per type as the query counts, each given the query's
        // resident and extended family flags and its resident advantage.
        for (Passenger.Type passengerType : Passenger.Type.values()) {
            int passengerCount = query.getPassengerCount(passengerType);
            for (int i = 0; i < passengerCount; i++) {
                Passenger passenger = new Passenger(passengerType);
                passenger.setHasResidentAdvantage(hasResidentAdvantage);
                passenger.setHasExtendedFamilyAdvantage(hasExtendedFamilyAdvantage);
                passenger.setResidentAdvantage(query.getPassageQuery().getResidentAdvantage());
                booking.passengers.get(passengerType).add(passenger);
            }
        }

        booking.residentAdvantage = query.getPassageQuery().getResidentAdvantage();
        booking.otherAdvantage = query.getPassageQuery().getOtherAdvantage();
        booking.discountCoupon = query.getPassageQuery().getDiscountCoupon();

        // Vehicle and trailer are set only when the supplement query reports them; otherwise they
        // stay null and hasVehicle and hasTrailer answer false.
        if (query.getSupplementQuery().hasVehicle()) {
            booking.vehicle = (Vehicle) query.getSupplementQuery().getVehicle().duplicate();
        }

        if (query.getSupplementQuery().hasTrailer()) {
            booking.trailer = (Vehicle) query.getSupplementQuery().getTrailer().duplicate();
        }

        // New bookings start uninsured; setInsurance turns it on.
        booking.insurance = false;

        return booking;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * A request is stored as true only when canInsure holds at this moment.
     */
    public void setInsurance(boolean insurance) {
        this.insurance = canInsure() && insurance;
    }

    /**
     * Replaces the booking-level resident advantage, then gives every passenger of every type the
     * same object and a recomputed resident flag, so getAdvantage and the passengers stay in step.
     */
    public void setResidentAdvantage(Trailer residentAdvantage) {
        this.residentAdvantage = residentAdvantage;
        for (Passenger.Type passentType : Passenger.Type.values()) {
            for (Passenger pass : this.passengers.get(passentType)) {
                pass.setHasResidentAdvantage(residentAdvantage != null && residentAdvantage.hasCode() && !residentAdvantage.equals("N"));
                pass.setResidentAdvantage(residentAdvantage);
            }
        }
    }

    public void setRoute(Route route) {
        this.route = route;
    }
}
