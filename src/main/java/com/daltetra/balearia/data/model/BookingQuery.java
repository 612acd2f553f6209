/*
 * Accumulates a trip search as the user edits it: route, trip type, outward and return dates,
 * passenger counts per type, advantage, coupon, restriction, vehicle, trailer and pets per
 * direction. Getters hand out fresh PassageQuery and SupplementQuery snapshots built from these
 * fields, and updatePassage and updateDiscount copy an edited PassageQuery back. Supplements are
 * also restored from PreferenceStore keys, and updateRate writes the chosen restriction id there
 * so a later updateSupplements reads it back. A query can be rebuilt from a Booking, and the
 * nested Result and Type carry search results and trip type codes.
 */
package com.daltetra.balearia.data.model;

import static com.daltetra.balearia.data.model.Journey.Direction.OUTWARD;
import static com.daltetra.balearia.data.model.Journey.Direction.RETURN;

import android.text.TextUtils;

import com.daltetra.balearia.data.model.Journey.Direction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.lib.util.PreferenceStore;
import lib.common.util.StringUtils;
import lib.common.util.model.Trailer;

public class BookingQuery implements Serializable {

	public static final String OUTWARD_ID_DEFAULT = "NLE";
	public static final String OUTWARD_DESC_DEFAULT = "D\u00e9nia";
	public static final String RETURN_ID_DEFAULT = "NIB";
	public static final String RETURN_DESC_DEFAULT = "Ibiza";

	private Route route;
	private Type type;
	private Date outwardDate;
	private Date returnDate;
	/**
	 * Millisecond copies of the two dates; the setters keep them in step with the Date fields, and
	 * isJourneyComplete and getDates read these, where 0 means unset.
	 */
	private long outwardDateMillis;
	private long returnDateMillis;
    private Trailer advantage;
	private String discountCoupon = " ";
    private Map<Passenger.Type, Integer> passengerCount;
    private boolean reducedMobility;
    private Restriction restriction;
    private Vehicle vehicle;
	private Vehicle trailer;
	private Map<Direction, PetQuery> pets;

	/**
	 * Defaults: a round trip for one adult and no other passengers, restriction "F2" from
	 * StaticData, and an empty PetQuery for every direction.
	 */
	public BookingQuery() {
		super();
		type = Type.ROUND_TRIP;
		passengerCount = new HashMap<>();
        for (Passenger.Type passengerType : Passenger.Type.values()) {
            passengerCount.put(passengerType, 0);
        }
		passengerCount.put(Passenger.Type.ADULT, 1);
		restriction = StaticData.data().getRestriction("F2");

		pets = new HashMap<>();
        for (Direction direction : Direction.values()) {
			pets.put(direction, new PetQuery());
		}
	}

    /**
     * Requires an OUTWARD journey in the booking. Passenger counts and pets start empty here and
     * are filled by the update calls below.
     */
    public BookingQuery(Booking booking) {
        passengerCount = new HashMap<>();
        pets = new HashMap<>();

        setRoute(booking.getRoute());
        setOutwardDate(booking.getJourney(OUTWARD).getDepartureDate().getDateFormat());
        if (booking.hasJourney(RETURN)) {
            setReturnDate(booking.getJourney(RETURN).getDepartureDate().getDateFormat());
        }
        setType(booking.getType());
        setDiscountCoupon(booking.getDiscountCoupon());

        SupplementQuery supplement = new SupplementQuery(booking);
        // Order matters: the booking's supplements are applied first and then updateSupplements()
        // overwrites vehicle, trailer, pets and restriction from PreferenceStore, so stored
        // preferences win.
        updateSupplements(supplement);

        updateSupplements();

        PassageQuery passageQuery = new PassageQuery(booking);
        // These overwrite the coupon set above with the one carried by the PassageQuery, and
        // updateDiscount also takes its advantage.
        updatePassage(passageQuery);
        updateDiscount(passageQuery);
    }

    /**
     * Replaces all five supplement fields at once, with nulls too if the snapshot holds them.
     */
    private void updateSupplements(SupplementQuery query) {
        this.vehicle = query.getVehicle();
        this.trailer = query.getTrailer();
        this.pets.put(OUTWARD, query.getOutwardPets());
        this.pets.put(RETURN, query.getReturnPets());
        this.restriction = query.getRestriction();

    }

    /**
     * Zeroing the millis makes isJourneyComplete false until new dates are set.
     */
    public void clearDates(){
        this.outwardDateMillis = 0;
        this.returnDateMillis = 0;
        this.outwardDate = null;
        this.returnDate = null;
    }

    public void deleteAdvantage() {
        advantage = null;
    }

    public Trailer getAdvantage() {
        return advantage;
    }

    public String getAdvantageString() {
        if(advantage != null){
            return "si";
        }
        return "no";
    }

    /**
     * Reads the millis fields, so after clearDates the list holds epoch Date(0); the return date
     * is added only for ROUND_TRIP, not for OPEN_RETURN.
     */
    public List<Date> getDates(){
		List<Date> dates = new ArrayList<>();
		dates.add(getOutwardDateMillis());
		if (type == Type.ROUND_TRIP) {
			dates.add(getReturnDateMillis());
		}
		return dates;
	}

	public String getDiscountCoupon() {
		return discountCoupon;
	}

	/**
	 * Null until an outward date is set, unlike getReturnDate, which falls back to Date(0).
	 */
	public Date getOutwardDate() {
		return outwardDate;
	}

	public Date getOutwardDateMillis() {
		return new Date(outwardDateMillis);
	}

	/**
	 * A new snapshot on each call; edits to it reach this query only through updatePassage or
	 * updateDiscount.
	 */
	public PassageQuery getPassageQuery() {
		PassageQuery query = new PassageQuery();
        for (Passenger.Type passengerType : Passenger.Type.values()) {
        	query.setPassengerCount(passengerType, passengerCount.get(passengerType));
        }
		query.setReducedMobility(reducedMobility);
        query.setAdvantage(advantage, route);
        query.setDiscountCoupon(discountCoupon);
		return query;
	}

	/**
	 * Unboxes the stored count; every type has an entry after either constructor.
	 */
	public int getPassengerCount(Passenger.Type passengerType) {
		return passengerCount.get(passengerType);
	}

	public Map<Direction, PetQuery> getPets() {
		return pets;
	}

	public Date getReturnDate() {
		if (returnDate != null) {
			return returnDate;
		}
		return new Date(0);
	}

	public Date getReturnDateMillis() {
		return new Date(returnDateMillis);
	}

	public Route getRoute() {
		return route;
	}

	/**
	 * Also a new snapshot holding the current field values; nothing in this method writes it back.
	 */
	public SupplementQuery getSupplementQuery() {
		SupplementQuery query = new SupplementQuery();
		query.setVehicle(vehicle);
		query.setTrailer(trailer);
		query.setOutwardPets(pets.get(OUTWARD));
		query.setReturnPets(pets.get(RETURN));
		query.setRestriction(restriction);
		return query;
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

    /**
     * Devuelve el mensaje del vehiculo o un String vacío
     * @return String
     */
	public String getVehicleMessage() {
        if (this.vehicle != null){
            return this.vehicle.getMessage();
        } else {
            return "";
        }
    }

    /**
     * Devueve el null si no existe un vehiculo o la categoría del vehiculo
     * @return El código de vehículo
     */
    public String getVehicleOrNull() {
        if(vehicle != null && vehicle.getCategory() != null) {
            return vehicle.getCategory().getCode();
        }
        return null;
    }

	public boolean hasVehicleWithMessage(){
        return (vehicle != null && !vehicle.getMessage().isEmpty());
    }

    /**
     * ONE_WAY and OPEN_RETURN are complete with a route and an outward date alone; ROUND_TRIP also
     * needs a positive return millis.
     */
    public boolean isJourneyComplete() {
		return route != null && outwardDateMillis > 0 && (type != Type.ROUND_TRIP || returnDateMillis > 0);
	}

    public boolean isRouteComplete() {
		return route != null;
	}

    public void setDiscountCoupon(String discountCoupon) {
        this.discountCoupon = discountCoupon;
    }

    public void setOutwardDate(long dateLong) {
        this.outwardDateMillis = dateLong;
        this.outwardDate = new Date(dateLong);
    }

    /**
     * A null date throws NullPointerException at getTime; the same holds for setReturnDate(Date).
     */
    public void setOutwardDate(Date date) {
        setOutwardDate(date.getTime());
    }

    public void setReturnDate(long dateLong) {
        this.returnDateMillis = dateLong;
        this.returnDate = new Date(dateLong);
    }

    public void setReturnDate(Date date) {
        setReturnDate(date.getTime());
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void updateDiscount(PassageQuery passageQuery) {
        advantage = passageQuery.getAdvantage();
        discountCoupon = passageQuery.getDiscountCoupon();
    }

    public void updatePassage(PassageQuery passageQuery) {
        for (Passenger.Type passengerType : Passenger.Type.values()) {
            passengerCount.put(passengerType, passageQuery.getPassengerCount(passengerType));
        }
        reducedMobility = passageQuery.isReducedMobility();
        discountCoupon = passageQuery.getDiscountCoupon();
    }

    /**
     * Null or empty ids are ignored; a valid id is persisted under "__restriction_id" before
     * lookup, so updateSupplements() later restores it.
     */
    public void updateRate(String restrictionId) {
		if (!TextUtils.isEmpty(restrictionId)) {
			PreferenceStore.putString("__restriction_id", restrictionId);
			restriction = StaticData.data().getRestriction(restrictionId);
		}
	}

    /**
     * Rebuilds supplements entirely from PreferenceStore and then replaces the current fields
     * through updateSupplements(SupplementQuery).
     */
    public void updateSupplements() {
		StaticData data = StaticData.data();
		SupplementQuery supplementQuery = new SupplementQuery();

		// Pet
        if (PreferenceStore.getBoolean("__pet", false)) {
			String petId = PreferenceStore.getString("__pet_id", "");
			String petDesc = PreferenceStore.getString("__pet_description", "");
            // Uses the two-argument Trailer only when a description is stored; otherwise only the
            // id.
            Trailer pet = !StringUtils.isEmpty(petDesc) ? new Trailer(petId, petDesc) : new Trailer(petId);
			PetQuery petQuery = new PetQuery(pet);
			petQuery.setAmount(PreferenceStore.getInt("__pet_amount", 0));

            supplementQuery.outwardPets = true;
            supplementQuery.returnPets = true;

			supplementQuery.setOutwardPets(petQuery);
			supplementQuery.setReturnPets(petQuery);
		}

		// Restriction
		String restrictionId = PreferenceStore.getString("__restriction_id", Restriction.Type.MINI.toString());
		// Without a stored id, the MINI restriction type's string is the default; the lookup runs
		// only for a non-empty id.
		if (!StringUtils.isEmpty(restrictionId)) {
			supplementQuery.setRestriction(data.getRestriction(restrictionId));
		}

		// Vehicles
		String vehicleTypeCode = PreferenceStore.getString("__vehicle_type", "");
		Vehicle vehicle = null;

		if (!TextUtils.isEmpty(vehicleTypeCode)) {
			String brandId = PreferenceStore.getString("__vehicle_brand", "");
			String modelId = PreferenceStore.getString("__vehicle_model", "");
			vehicle = data.getVehicle(data.getVehicleCategory(vehicleTypeCode), brandId, modelId);
			// Bikes keep a stored amount instead of a plate; every other category gets the stored
			// plate. Guarded against a missing vehicle, category or code.
			if(vehicle != null && vehicle.getCategory() != null && vehicle.getCategory().getCode() != null){
				if(vehicle.getCategory().getCode().equalsIgnoreCase(Vehicle.Type.BIKE.toString())){
					vehicle.setAmount(PreferenceStore.getInt("__vehicle_aumount", 0));
				}else{
					vehicle.setPlate(PreferenceStore.getString("__vehicle_plate", ""));
				}
			}
		}
		// The supplement query never gets a null vehicle here: a duplicate of the found vehicle,
		// or a new empty Vehicle.
		supplementQuery.setVehicle((vehicle != null) ? ((Vehicle) vehicle.duplicate()) : new Vehicle());


		// Trailer
		String trailerCategory = PreferenceStore.getString("__trailer_type", "");
		String trailerPlate = PreferenceStore.getString("__trailer_plate", "");
		// The trailer is always a Vehicle; it gets a category and plate only when a trailer type
		// is stored.
		Vehicle trailer = new Vehicle();
		if (!TextUtils.isEmpty(trailerCategory)) {
			trailer.setCategory(data.getTrailer(trailerCategory));
			trailer.setPlate(trailerPlate);
		}
		supplementQuery.setTrailer(trailer);

		updateSupplements(supplementQuery);

	}

	/**
	 * Holds availability strings and journeys for each direction. Non-static inner class, so
	 * serializing a Result also writes its enclosing BookingQuery.
	 */
	public class Result implements Serializable {

		private ArrayList<String> availabilityOutward, availabilityReturn;
		private ArrayList<Journey> outwards, returns;

		public ArrayList<String> getAvailabilityOutward() {
			return this.availabilityOutward;
		}

		public ArrayList<String> getAvailabilityReturn() {
			return this.availabilityReturn;
		}

		public ArrayList<Journey> getOutwards() {
			return this.outwards;
		}

		public ArrayList<Journey> getReturns() {
			return this.returns;
		}

		public void setAvailabilityOutward(ArrayList<String> availabilityOutward) {
			this.availabilityOutward = availabilityOutward;
		}

		public void setAvailabilityReturn(ArrayList<String> availabilityReturn) {
			this.availabilityReturn = availabilityReturn;
		}

		public void setOutwards(ArrayList<Journey> outwards) {
			this.outwards = outwards;
		}

		public void setReturns(ArrayList<Journey> returns) {
			this.returns = returns;
		}
	}

	public enum Type {
		ONE_WAY, ROUND_TRIP, OPEN_RETURN;

		/**
		 * Inverse of serialize: 0 gives ONE_WAY, 2 gives OPEN_RETURN, and 1 or any other value,
		 * such as 7, gives ROUND_TRIP.
		 */
		public static Type deserialize(int value) {
			switch (value) {
				case 0:
					return ONE_WAY;
				case 2:
					return OPEN_RETURN;
				case 1:
				default:
					return ROUND_TRIP;
			}
		}

		/**
		 * Relies on declaration order, ONE_WAY 0, ROUND_TRIP 1, OPEN_RETURN 2, which deserialize
		 * mirrors; reordering the constants breaks stored values.
		 */
		public int serialize() {
			return ordinal();
		}
	}

}
