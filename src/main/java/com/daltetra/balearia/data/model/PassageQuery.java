/*
 * Form model for a passage search: passenger counts per Passenger.Type, a reduced-mobility flag,
 * resident and other advantages held as Trailer objects, and a discount coupon. Values arrive
 * either from a Booking or through the tag-based setValue overloads. Each recognised tag records
 * itself as the last modified field, and unknown tags fall through to FormModel. getPassengerLimit
 * turns the totals into per-type caps, and getAdvantage merges the two advantages through
 * StaticData.
 */
package com.daltetra.balearia.data.model;

import java.util.HashMap;
import java.util.Map;

import lib.common.util.StringUtils;
import lib.common.util.model.Content;
import lib.common.util.model.FormModel;
import lib.common.util.model.Trailer;

public class PassageQuery extends FormModel {

    /**
     * The cap on the combined count of all passenger types, applied in getPassengerLimit.
     */
    public static final int MAX_PASSENGER_LIMIT = 18;
    /**
     * A separate cap on babies, applied on top of the overall cap.
     */
    public static final int MAX_BABY_LIMIT = 6;

    // FORM FIELDS
    private Map<Passenger.Type, Integer> passengerCount = new HashMap<>();
    private boolean reducedMobility;
    private Trailer residentAdvantage;
    private Trailer otherAdvantage;
    private String discountCoupon;

    /**
     * Every enum value gets an entry, so getPassengerCount never unboxes null for this instance.
     * It starts at one adult and a total of 1.
     */
    public PassageQuery() {

        for (Passenger.Type type : Passenger.Type.values())
            passengerCount.put(type, 0);
        passengerCount.put(Passenger.Type.ADULT, 1);
    }

    /**
     * Only ADULT, BABY and CHILD are put, so getPassengerCount on any other Passenger.Type would
     * unbox null and throw. The booking's single advantage is split by route in setAdvantage.
     */
    public PassageQuery(Booking booking) {

        passengerCount.put(Passenger.Type.ADULT, booking.getPassengerCount(Passenger.Type.ADULT));
        passengerCount.put(Passenger.Type.BABY, booking.getPassengerCount(Passenger.Type.BABY));
        passengerCount.put(Passenger.Type.CHILD, booking.getPassengerCount(Passenger.Type.CHILD));

        setDiscountCoupon(booking.getDiscountCoupon());
        setAdvantage(booking.getAdvantage(), booking.getRoute());
    }

    /**
     * The default constructor first fills every type, then getContents overwrites them with the
     * source's values.
     */
    @Override
    public Content duplicate() {
        PassageQuery passageQuery = new PassageQuery();
        passageQuery.getContents(this);
        return passageQuery;

    }

    /**
     * Combines the two advantages held separately here into the single Trailer a booking carries.
     */
    public Trailer getAdvantage() {
        return StaticData.data().mergeAdvantages(residentAdvantage, otherAdvantage);
    }

    /**
     * Each count is copied entry by entry, and both advantages are copied through the Trailer
     * constructor. Any exception, such as a ClassCastException when the source is another Content
     * type, is swallowed, so the target may end up unchanged or only partly copied.
     */
    @Override
    public void getContents(Content source) {
        try {
            PassageQuery bq = (PassageQuery) source;
            for (Passenger.Type type : bq.passengerCount.keySet())
                passengerCount.put(type, bq.passengerCount.get(type));
            reducedMobility = bq.reducedMobility;
            residentAdvantage = new Trailer(bq.residentAdvantage);
            otherAdvantage = new Trailer(bq.otherAdvantage);
            discountCoupon = bq.discountCoupon;
        } catch (Exception e) {
            // Do nothing
        }
    }

    public String getDiscountCoupon() {
        return discountCoupon;
    }


    @Override
    public String getFormTitle() {

        return null;
    }



    public Trailer getOtherAdvantage() {
        return otherAdvantage;
    }

    /**
     * Sums only the three types that the Booking constructor fills.
     */
    public int getPassengerCount() {
        return getPassengerCount(Passenger.Type.ADULT) + getPassengerCount(Passenger.Type.CHILD) + getPassengerCount(Passenger.Type.BABY);
    }

    public int getPassengerCount(Passenger.Type type) {
        return passengerCount.get(type);
    }

    /**
     * Takes the room left under the overall cap, narrows it for babies by the room left under the
     * baby cap, then adds back the current count of that type. For example, with 3 adults, 1 child
     * and 2 babies, the room is 18 - 6 = 12. An adult may go up to 12 + 3 = 15, while a baby gets
     * min(12, 6 - 2) = 4, so up to 4 + 2 = 6.
     */
    public int getPassengerLimit(Passenger.Type type) {
        int requestLimit = MAX_PASSENGER_LIMIT - getPassengerCount();
        if (type == Passenger.Type.BABY)
            requestLimit = Math.min(requestLimit, MAX_BABY_LIMIT - getPassengerCount(Passenger.Type.BABY));
        return requestLimit + getPassengerCount(type);
    }

    public Trailer getResidentAdvantage() {
        return residentAdvantage;
    }

    public boolean hasExtendedFamilyAdvantage() {
        return otherAdvantage != null && otherAdvantage.hasCode() && (otherAdvantage.equals("1") || otherAdvantage.equals("3"));
    }

    /**
     * A resident advantage counts as present for any code other than "N", which is the value
     * setValue stores when the field is cleared.
     */
    public boolean hasResidentAdvantage() {
        return residentAdvantage != null && residentAdvantage.hasCode() && !residentAdvantage.equals("N");
    }

    @Override
    public boolean hasValidData() {
        return true;
    }

    /**
     * The coupon is always reported as valid, so an empty coupon does not block the form. Other
     * fields defer to FormModel.
     */
    @Override
    public boolean hasValidData(String fieldName) {
        if (Form.DISCOUNT_COUPON.equals(fieldName))
            return true;
        return super.hasValidData(fieldName);
    }

    public boolean isReducedMobility() {
        return reducedMobility;
    }

    /**
     * StaticData splits one Trailer into a resident part, which also depends on the route, and an
     * other part.
     */
    public void setAdvantage(Trailer advantage, Route route) {
        residentAdvantage = StaticData.data().getResidentAdvantage(advantage, route);
        otherAdvantage = StaticData.data().getOtherAdvantage(advantage);
    }

    public void setDiscountCoupon(String discountCoupon) {
        this.discountCoupon = discountCoupon;
    }



    /**
     * The title is not stored, and getFormTitle always returns null.
     */
    public void setFormTitle(String formTitle) {
    }

    /**
     * Stores the count as given, without checking getPassengerLimit.
     */
    public void setPassengerCount(Passenger.Type type, int count) {
        passengerCount.put(type, count);
    }

    public void setReducedMobility(boolean reducedMobility) {
        this.reducedMobility = reducedMobility;
    }

    /**
     * The counts set here are not checked against getPassengerLimit.
     */
    @Override
    public boolean setValue(String tag, int value) {
        switch (tag) {
            case Form.ADULT_COUNT:
                setLastModifiedField(tag);
                passengerCount.put(Passenger.Type.ADULT, value);
                return true;
            case Form.BABY_COUNT:
                setLastModifiedField(tag);
                passengerCount.put(Passenger.Type.BABY, value);
                return true;
            case Form.CHILD_COUNT:
                setLastModifiedField(tag);
                passengerCount.put(Passenger.Type.CHILD, value);
                return true;
            default:
                return super.setValue(tag, value);
        }
    }

    /**
     * The return value reports whether the stored value changed, and last-modified is updated only
     * in that case.
     */
    @Override
    public boolean setValue(String tag, String value) {
        switch (tag) {
            case Form.DISCOUNT_COUPON:
                setLastModifiedField(tag);
                discountCoupon = value;
                return true;
            // With no current advantage, any value, empty included, is looked up and stored.
            case Form.RESIDENT_ADVANTAGE:
                if (residentAdvantage == null) {
                    setLastModifiedField(tag);
                    residentAdvantage = StaticData.data().getAdvantage(value);
                    return true;
                }
                String code = residentAdvantage.getCode();
                // When the current code is empty, an empty value is no change. Anything else is
                // looked up.
                if (StringUtils.isEmpty(code)) {
                    if (StringUtils.isEmpty(value))
                        return false;
                    setLastModifiedField(tag);
                    residentAdvantage = StaticData.data().getAdvantage(value);
                    return true;
                }
                // Clearing an existing code stores a Trailer with code "N" rather than null, so
                // hasResidentAdvantage then returns false.
                if (StringUtils.isEmpty(value)) {
                    setLastModifiedField(tag);
                    residentAdvantage = new Trailer("N", "");
                    return true;
                }
                // The same code as before counts as no change and returns false.
                if (!code.equals(value)) {
                    setLastModifiedField(tag);
                    residentAdvantage = StaticData.data().getAdvantage(value);
                    return true;
                }
                return false;
            case Form.OTHER_ADVANTAGE:
                if (otherAdvantage == null) {
                    setLastModifiedField(tag);
                    otherAdvantage = StaticData.data().getAdvantage(value);
                    return true;
                }
                // This reuses the code variable declared in the resident case, since a switch
                // block shares one scope. It is assigned here before use.
                code = otherAdvantage.getCode();
                if (StringUtils.isEmpty(code)) {
                    if (StringUtils.isEmpty(value))
                        return false;
                    setLastModifiedField(tag);
                    otherAdvantage = StaticData.data().getAdvantage(value);
                    return true;
                }
                if (StringUtils.isEmpty(value)) {
                    setLastModifiedField(tag);
                    // Clearing stores a Trailer with code "X" rather than the "N" used for the
                    // resident field.
                    otherAdvantage = new Trailer("X", "");
                    return true;
                }
                if (!code.equals(value)) {
                    setLastModifiedField(tag);
                    otherAdvantage = StaticData.data().getAdvantage(value);
                    return true;
                }
                return false;
            default:
                return super.setValue(tag, value);
        }
    }

    @Override
    public boolean setValue(String tag, boolean value) {
        switch (tag) {
            case Form.REDUCED_MOBILITY:
                setLastModifiedField(tag);
                reducedMobility = value;
                return true;
            default:
                return super.setValue(tag, value);
        }
    }

    /**
     * The tag strings accepted by the setValue overloads. Switch matching on them is exact and
     * case-sensitive.
     */
    public class Form {
        public static final String ADULT_COUNT = "adultCount";
        public static final String CHILD_COUNT = "childCount";
        public static final String BABY_COUNT = "babyCount";
        public static final String REDUCED_MOBILITY = "reducedMobility";
        public static final String DISCOUNT_COUPON = "discountCoupon";
        public static final String RESIDENT_ADVANTAGE = "resident_advantage";
        public static final String OTHER_ADVANTAGE = "other_advantage";
    }
}
