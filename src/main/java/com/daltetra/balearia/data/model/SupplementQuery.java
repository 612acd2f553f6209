/*
 * Keeps the supplement choices of a booking form (vehicle, trailer, one pet query per journey
 * direction and a restriction) and maps the keys in the nested Form class onto them. Edits arrive
 * through the three setValue overloads. Each recognised key marks itself as the last modified
 * field and updates state, often with objects looked up in StaticData. Unknown keys go to the
 * FormModel superclass. The outwardPets and returnPets flags are kept apart from the pet map: the
 * boolean setValue sets them and getContents recomputes them.
 */
package com.daltetra.balearia.data.model;

import java.util.HashMap;
import java.util.Map;

import lib.common.util.StringUtils;
import lib.common.util.model.Content;
import lib.common.util.model.FormModel;

public class SupplementQuery extends FormModel {

    /**
     * Read through getValueBoolean and hasOutwardPets. It is not tied to the map entry, so
     * setValue(OUTWARD_PETS, true) leaves it true while the outward entry is a freshly constructed
     * PetQuery.
     */
    public boolean outwardPets = false;
    public boolean returnPets = false;
    private Vehicle vehicle;
    private Vehicle trailer;
    /**
     * Holds at most one PetQuery per direction. The no-arg constructor fills both directions, but
     * the Booking constructor may leave either out. The int setValue dereferences the entry
     * directly, so an amount can be set only once that direction has an entry.
     */
    private Map<Journey.Direction, PetQuery> pets;
    private Restriction restriction;

    /**
     * Leaves every object field non-null and gives both directions an empty PetQuery. getContents
     * relies on this when called from duplicate, because it copies only the pet entries present in
     * the source and then reads both entries here.
     */
    public SupplementQuery() {
        vehicle = new Vehicle();
        trailer = new Vehicle();
        pets = new HashMap<>();
        pets.put(Journey.Direction.OUTWARD, new PetQuery());
        pets.put(Journey.Direction.RETURN, new PetQuery());
        restriction = new Restriction();
    }

    /**
     * Vehicle and trailer are taken from the booking, or empty ones when it has none, as the no-arg
     * constructor makes them. A pet query is stored, and its direction's flag set, only when it has
     * valid data; otherwise that direction has no map entry and its getter returns null.
     */
    public SupplementQuery(Booking booking) {
        // Starts empty, unlike the no-arg constructor, so a direction gets an entry only if its
        // pet query passes the check below.
        pets = new HashMap<>();

        setVehicle(booking.getVehicle() != null ? booking.getVehicle() : new Vehicle());

        setTrailer(booking.getTrailer() != null ? booking.getTrailer() : new Vehicle());

        // The outward journey is read without a hasJourney check, so the booking must have one,
        // with a non-null petQuery.
        PetQuery outwardPetQuery = booking.getJourney(Journey.Direction.OUTWARD).petQuery;
        if (outwardPetQuery.hasValidData()) {
            setOutwardPets(outwardPetQuery);
            outwardPets = true;
        }

        if (booking.hasJourney(Journey.Direction.RETURN)) {
            PetQuery returnPetQuery = booking.getJourney(Journey.Direction.RETURN).petQuery;
            if (returnPetQuery.hasValidData()) {
                setReturnPets(returnPetQuery);
                returnPets = true;
            }
        }

        // The restriction always starts as a fresh Restriction and is never read from the booking.
        this.restriction = new Restriction();
    }

    /**
     * Starts from the no-arg constructor so that both pet entries exist before getContents copies
     * into them and recomputes the flags.
     */
    @Override
    public Content duplicate() {
        SupplementQuery newSupplementQuery = new SupplementQuery();
        newSupplementQuery.getContents(this);
        return newSupplementQuery;
    }

    /**
     * Vehicle and trailer are copied through duplicate; a null source field, or a missing pet
     * entry, leaves this object's own value in place. Pet queries are copied by reference, so the
     * copy and the source share them. Any exception (wrong type) is swallowed, keeping whatever was
     * assigned before it.
     */
    @Override
    public void getContents(final Content object) {
        try {
            SupplementQuery supplementQuery = (SupplementQuery) object;

            if (supplementQuery.vehicle != null) {
                this.vehicle = (Vehicle) supplementQuery.vehicle.duplicate();
            }
            if (supplementQuery.trailer != null) {
                this.trailer = (Vehicle) supplementQuery.trailer.duplicate();
            }

            for (Journey.Direction direction : Journey.Direction.values()) {
                if (supplementQuery.pets.get(direction) != null) {
                    pets.put(direction, supplementQuery.pets.get(direction));
                }
            }

            // The flags are recomputed from the pet data, not copied.
            this.outwardPets = pets.get(Journey.Direction.OUTWARD).hasValidData();
            // If either direction still has no entry, hasValidData is called on null. The
            // exception is caught below and the remaining steps are skipped, including the
            // restriction copy.
            this.returnPets = pets.get(Journey.Direction.RETURN).hasValidData();


            // Unlike the pet queries, the restriction is rebuilt with Restriction's copy
            // constructor.
            this.restriction = new Restriction(supplementQuery.restriction);

        } catch (Exception ignored) {
        }
    }

    /**
     * No title is kept for this form: the getter returns null and setFormTitle discards its
     * argument.
     */
    @Override
    public String getFormTitle() {
        return null;
    }

    public PetQuery getOutwardPets() {
        return pets.get(Journey.Direction.OUTWARD);
    }

    public Restriction getRestriction() {
        return restriction;
    }

    public PetQuery getReturnPets() {
        return pets.get(Journey.Direction.RETURN);
    }

    public Vehicle getTrailer() {
        return trailer;
    }

    @Override
    public boolean getValueBoolean(String key) {
        // Switching on a null key throws, and the catch turns that into false instead of passing
        // the key to the superclass.
        try {
            switch (key) {
                case Form.OUTWARD_PETS:
                    return this.outwardPets;
                case Form.RETURN_PETS:
                    return this.returnPets;
                default:
                    break;
            }
        } catch (Exception ignored) {
            return false;
        }

        return super.getValueBoolean(key);
    }

    @Override
    public String getValueString(String key) {
        // The empty string is returned for the three vehicle keys when the field is empty. It is
        // also returned when vehicle or its category is null, or the key is null, because the
        // exception lands in the catch.
        String value = "";

        try {
            switch (key) {
                case Form.VEHICLE_CATEGORY:
                    if (!StringUtils.isEmpty(vehicle.getCategory().getCode())) {
                        value = vehicle.getCategory().getCode();
                    }
                    return value;
                case Form.VEHICLE_BRAND:
                    if (!StringUtils.isEmpty(vehicle.getBrand())) {
                        value = vehicle.getBrand();
                    }
                    return value;
                case Form.VEHICLE_MODEL:
                    if (!StringUtils.isEmpty(vehicle.getModel())) {
                        value = vehicle.getModel();
                    }
                    return value;
                default:
                    break;
            }
        } catch (Exception ignored) {
            return value;
        }

        return super.getValueString(key);
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public boolean hasOutwardPets() {
        return outwardPets;
    }

    public boolean hasReturnPets() {
        return returnPets;
    }

    /**
     * True even for an empty Vehicle with no category. Both constructors and every reset in
     * setValue store a Vehicle object, so this turns false after setTrailer(null).
     */
    public boolean hasTrailer() {
        return trailer != null;
    }

    @Override
    public boolean hasValidData() {
        // The vehicle must be non-null here. A vehicle without a category counts as valid.
        if (vehicle.getCategory() == null) {
            return true;
        }

        // Brand and model are only required when the category offers brands
        if (StringUtils.isEmpty(vehicle.getBrand()) || StringUtils.isEmpty(vehicle.getModel())) {
            // Resolves the stored category's code through StaticData and lists its brands. If a
            // category has brands and the model is empty, the result is false; for a category
            // without brands it is true.
            return StaticData.data().getVehicleBrands(StaticData.data().getVehicleCategory(vehicle.getCategory().getCode())).isEmpty();
        } else {
            return true;
        }
    }

    /**
     * False after vehicle is set to null, through setVehicle or through the model lookup in
     * setValue.
     */
    public boolean hasVehicle() {
        return vehicle != null;
    }

    public void setFormTitle(final String formTitle) {

    }

    /**
     * Does not set the outwardPets flag; the Booking constructor sets it separately after calling
     * this.
     */
    public void setOutwardPets(PetQuery petQuery) {
        pets.put(Journey.Direction.OUTWARD, petQuery);
    }

    public void setRestriction(Restriction restriction) {
        this.restriction = restriction;
    }

    public void setReturnPets(PetQuery petQuery) {
        pets.put(Journey.Direction.RETURN, petQuery);
    }

    public void setTrailer(Vehicle trailer) {
        this.trailer = trailer;
    }

    /**
     * Amounts are written into the direction's existing PetQuery and the pet flags are left
     * unchanged. Other keys are passed to FormModel.
     */
    @Override
    public boolean setValue(String key, int value) {
        switch (key) {
            case Form.OUTWARD_PETS_AMOUNT:
                setLastModifiedField(key);
                pets.get(Journey.Direction.OUTWARD).setAmount(value);
                break;
            case Form.RETURN_PETS_AMOUNT:
                setLastModifiedField(key);
                pets.get(Journey.Direction.RETURN).setAmount(value);
                break;
            default:
                return super.setValue(key, value);
        }

        return true;
    }

    @Override
    public boolean setValue(String key, String value) {
        try {
            switch (key) {
                case Form.VEHICLE_CATEGORY:
                    // A null category leaves the current code as the empty string, so the value is
                    // handled as a first selection.
                    String vehicleCategory = "";
                    try {
                        vehicleCategory = vehicle.getCategory().getCode();
                    } catch (Exception ignored) {
                    }

                    // With no current category, a non-empty value sets one and returns true; an
                    // empty value changes nothing and returns false.
                    if (StringUtils.isEmpty(vehicleCategory)) {
                        if (!StringUtils.isEmpty(value)) {
                            setLastModifiedField(key);
                            vehicle.setCategory(StaticData.data().getVehicleCategory(value));

                            // When the lookup yields no category, or one with an empty code, the
                            // trailer is also reset to an empty Vehicle.
                            if (vehicle.getCategory() == null || StringUtils.isEmpty(vehicle.getCategory().getCode())) {
                                trailer = new Vehicle();
                            }
                            return true;
                        }

                        return false;
                    }

                    // Clearing a set category replaces both vehicle and trailer with empty
                    // Vehicles, dropping brand, model and plate.
                    if (StringUtils.isEmpty(value)) {
                        setLastModifiedField(key);
                        this.vehicle = new Vehicle();
                        this.trailer = new Vehicle();
                        return true;
                    } else if (!vehicleCategory.equals(value)) {
                        setLastModifiedField(key);
                        vehicle.setCategory(StaticData.data().getVehicleCategory(value));

                        if (vehicle.getCategory() == null || StringUtils.isEmpty(vehicle.getCategory().getCode())) {
                            trailer = new Vehicle();
                        }
                        return true;
                    }

                    return false;
                case Form.VEHICLE_BRAND:
                    // An empty brand is stored as null rather than as the string given.
                    if (StringUtils.isEmpty(value)) {
                        vehicle.setBrand(null);
                    } else {
                        vehicle.setBrand(value);
                    }
                    setLastModifiedField(key);
                    return true;
                case Form.VEHICLE_MODEL:
                    setLastModifiedField(key);
                    vehicle.setModel(value);

                    // A non-empty model replaces the vehicle reference with whatever the lookup
                    // returns for category, brand and model. Fields such as the plate carry over
                    // only if the returned object has them. An empty model is just stored on the
                    // current vehicle.
                    if (!StringUtils.isEmpty(value)) {
                        vehicle = StaticData.data().getVehicle(vehicle.getCategory(), vehicle.getBrand(), vehicle.getModel());
                    }
                    return true;
                // Same three outcomes as the vehicle category, but using the trailer lookup;
                // clearing resets only the trailer.
                case Form.TRAILER:
                    String trailerCategory = "";
                    try {
                        trailerCategory = trailer.getCategory().getCode();
                    } catch (Exception ignored) {
                    }

                    if (StringUtils.isEmpty(trailerCategory)) {
                        if (!StringUtils.isEmpty(value)) {
                            setLastModifiedField(key);
                            trailer.setCategory(StaticData.data().getTrailer(value));
                            return true;
                        }

                        return false;
                    }

                    if (StringUtils.isEmpty(value)) {
                        setLastModifiedField(key);
                        trailer = new Vehicle();
                        return true;
                    } else if (!trailerCategory.equals(value)) {
                        setLastModifiedField(key);
                        trailer.setCategory(StaticData.data().getTrailer(value));
                        return true;
                    }

                    return false;
                case Form.RESTRICTION:
                    String restrictionCode = "";
                    // Clearing sets restriction to null rather than to a new object, so a null
                    // restriction is read here as having no code.
                    if (restriction != null) {
                        restrictionCode = restriction.getCode();
                    }

                    if (StringUtils.isEmpty(restrictionCode)) {
                        if (!StringUtils.isEmpty(value)) {
                            setLastModifiedField(key);
                            restriction = StaticData.data().getRestriction(value);
                            return true;
                        }
                    } else if (StringUtils.isEmpty(value)) {
                        setLastModifiedField(key);
                        restriction = null;
                        return true;
                    } else if (!restrictionCode.equals(value)) {
                        setLastModifiedField(key);
                        restriction = StaticData.data().getRestriction(value);
                        return true;
                    }
                    return false;
                case Form.OUTWARD_PETS_TRANSPORT_TYPE:
                    setLastModifiedField(key);
                    // The old query is kept so its amount can be copied into the new query for the
                    // chosen pet type. With no previous entry, the new query keeps its own amount.
                    // The outwardPets flag is not touched.
                    PetQuery outwardPetQuery = pets.get(Journey.Direction.OUTWARD);
                    pets.put(Journey.Direction.OUTWARD, new PetQuery(StaticData.data().getPet(value)));

                    if (outwardPetQuery != null) {
                        pets.get(Journey.Direction.OUTWARD).setAmount(outwardPetQuery.getAmount());
                    }

                    return true;
                case Form.RETURN_PETS_TRANSPORT_TYPE:
                    setLastModifiedField(key);

                    PetQuery returnPetQuery = pets.get(Journey.Direction.RETURN);
                    pets.put(Journey.Direction.RETURN, new PetQuery(StaticData.data().getPet(value)));

                    if (returnPetQuery != null) {
                        pets.get(Journey.Direction.RETURN).setAmount(returnPetQuery.getAmount());
                    }

                    return true;
                default:
                    return super.setValue(key, value);
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Either value replaces the direction's PetQuery with a fresh one before storing the flag. So
     * setting it again, even true twice, loses the chosen transport type and amount. Other keys go
     * to FormModel.
     */
    @Override
    public boolean setValue(String key, boolean value) {
        switch (key) {
            case Form.OUTWARD_PETS:
                setLastModifiedField(key);
                pets.put(Journey.Direction.OUTWARD, new PetQuery());
                outwardPets = value;
                break;
            case Form.RETURN_PETS:
                setLastModifiedField(key);
                pets.put(Journey.Direction.RETURN, new PetQuery());
                returnPets = value;
                break;
            default:
                return super.setValue(key, value);
        }

        return true;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    /**
     * Keys this class handles in its own getValue and setValue overrides before deferring to
     * FormModel.
     */
    public class Form {
        public static final String OUTWARD_PETS = "outwardPets";
        public static final String OUTWARD_PETS_TRANSPORT_TYPE = "outwardPetsTransportType";
        public static final String OUTWARD_PETS_AMOUNT = "outwardPetsAmount";
        public static final String RETURN_PETS = "returnPets";
        public static final String RETURN_PETS_TRANSPORT_TYPE = "returnPetsTransportType";
        public static final String RETURN_PETS_AMOUNT = "returnPetsAmount";
        public static final String VEHICLE_CATEGORY = "vehicleCategory";
        public static final String VEHICLE_BRAND = "vehicleBrand";
        public static final String VEHICLE_MODEL = "vehicleModel";
        public static final String TRAILER = "trailer";
        public static final String RESTRICTION = "tariff";
    }
}
