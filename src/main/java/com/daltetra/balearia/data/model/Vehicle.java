/*
 * Models one vehicle or trailer entry of a booking form: a category of type Trailer, brand, model,
 * plate, amount and message. These are reachable through getters and setters, and for the category
 * and plate keys also through FormModel's key-based accessors. The plate is the identity: equals,
 * hashCode and compareTo treat every empty plate as one shared value, so plateless vehicles are
 * equal and sort last. Validity and the form title are worked out from category and plate.
 */
package com.daltetra.balearia.data.model;

import java.io.Serializable;

import lib.common.util.StringUtils;
import lib.common.util.model.Content;
import lib.common.util.model.FormModel;
import lib.common.util.model.Trailer;

public class Vehicle extends FormModel implements java.io.Serializable, Comparable<Vehicle> {

    /**
     * Fallback title, returned by getFormTitle while there is no plate; getContents copies it.
     */
    protected String formTitle;

    private String brand = "";
    private String model = "";
    private String plate = "";
    /**
     * May be null. hasCategory also requires it to have a code, whereas hasValidData(CATEGORY)
     * only requires it to be non-null.
     */
    private Trailer category;
    private int amount = 0;
    private String message = "";

    public Vehicle() {
    }

    /**
     * The plate stays empty and the amount stays 0.
     */
    public Vehicle(final Trailer category, final String brand, final String model, final String message) {
        this.category = category;
        this.brand = brand;
        this.model = model;
        this.message = message;
    }

    /**
     * A vehicle with an empty plate sorts after any vehicle with one, and level with another without.
     * Otherwise plates compare as plain strings.
     */
    @Override
    public int compareTo(final Vehicle vehicle) {
        if (StringUtils.isEmpty(this.plate)) {
            return StringUtils.isEmpty(vehicle.plate) ? 0 : 1;
        } else if (StringUtils.isEmpty(vehicle.plate)) {
            return -1;
        }

        return this.plate.compareTo(vehicle.plate);
    }

    @Override
    public Content duplicate() {
        Vehicle vehicle = new Vehicle();
        vehicle.getContents(this);

        return vehicle;
    }

    /**
     * Only the plate is compared. Two vehicles with the same plate but different brands or
     * categories are equal, and so are two with empty plates.
     */
    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof Vehicle)) {
            return false;
        }

        Vehicle vehicle = (Vehicle) object;

        return StringUtils.isEmpty(this.plate) ? StringUtils.isEmpty(vehicle.plate) : this.plate.equals(vehicle.plate);
    }

    /**
     * Matches equals, so every plateless vehicle hashes to 0.
     */
    @Override
    public int hashCode() {
        return StringUtils.isEmpty(this.plate) ? 0 : this.plate.hashCode();
    }

    public int getAmount() {
        return amount;
    }

    public String getBrand() {
        return brand;
    }

    public Trailer getCategory() {
        return this.category;
    }

    /**
     * The category gets a new Trailer built from the source's, while the strings are shared. A
     * non-Vehicle argument fails the cast before any field is written, leaving this object
     * unchanged.
     */
    @Override
    public void getContents(final Content object) {
        try {
            Vehicle vehicle = (Vehicle) object;

            this.category = new Trailer(vehicle.category);
            this.brand = vehicle.brand;
            this.model = vehicle.model;
            this.plate = vehicle.plate;
            this.amount = vehicle.amount;
            this.message = vehicle.message;
            this.formTitle = vehicle.formTitle;
        } catch (ClassCastException ignored) {
        }
    }

    /**
     * With a plate, the title is 'brand (plate)', else 'category description (plate)', else the
     * plate alone; brand 'B' and plate 'P1' give 'B (P1)'. Without a plate it stays formTitle.
     */
    @Override
    public String getFormTitle() {
        String formTitle = this.formTitle;
        if (this.hasValidData(Vehicle.Form.PLATE)) {
            if (!StringUtils.isEmpty(brand)) {
                formTitle = brand + " (" + this.plate + ")";
            } else {
                if (this.category != null && !StringUtils.isEmpty(this.category.getDescription())) {
                    formTitle = this.category.getDescription() + " (" + this.plate + ")";
                } else {
                    formTitle = this.plate;
                }
            }
        }

        return formTitle;
    }

    public String getMessage() {
        return message;
    }

    public String getModel() {
        return model;
    }

    public String getPlate() {
        return plate;
    }

    /**
     * An empty key gives null, the category key gives the category object itself, and other keys
     * go to FormModel.
     */
    @Override
    public Serializable getValueSerializable(final String key) {
        if (StringUtils.isEmpty(key)) {
            return null;
        } else if (key.equals(Vehicle.Form.CATEGORY)) {
            return this.category;
        } else {
            return super.getValueSerializable(key);
        }
    }

    @Override
    public String getValueString(final String key) {
        if (StringUtils.isEmpty(key)) {
            return null;
        } else if (key.equals(Vehicle.Form.PLATE)) {
            return this.plate;
        } else {
            return super.getValueString(key);
        }
    }

    public boolean hasCategory() {
        return this.category != null && this.category.hasCode();
    }

    /**
     * Without a category the data is not valid. The bike type needs no plate; every other type
     * needs both a category and a plate.
     */
    @Override
    public boolean hasValidData() {
        // Compares the category code, ignoring case, with the code that BIKE's toString returns.
        if (getCategory() != null && Type.BIKE.toString().equalsIgnoreCase(getCategory().getCode())) {
            return true;
        }

        return this.hasValidData(Vehicle.Form.CATEGORY) && this.hasValidData(Vehicle.Form.PLATE);
    }

    /**
     * Only the category and plate keys are known; any other key, or an empty one, is invalid.
     */
    @Override
    public boolean hasValidData(final String key) {
        if (StringUtils.isEmpty(key)) {
            return false;
        } else if (key.equals(Vehicle.Form.CATEGORY)) {
            return this.category != null;
        } else if (key.equals(Vehicle.Form.PLATE)) {
            return !StringUtils.isEmpty(this.plate);
        } else {
            return false;
        }
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory(final Trailer category) {
        this.category = category;
    }

    public void setFormTitle(final String formTitle) {
        this.formTitle = formTitle;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPlate(final String plate) {
        this.plate = plate;
    }

    /**
     * The key is marked modified before the cast, so a non-Trailer object leaves it marked even
     * though false is returned. Any other non-empty key returns true without a change and is not
     * passed to FormModel.
     */
    @Override
    public boolean setValue(final String key, final Serializable object) {
        if (StringUtils.isEmpty(key)) {
            return false;
        }

        try {
            if (key.equals(Vehicle.Form.CATEGORY)) {
                this.setLastModifiedField(key);
                this.category = (Trailer) object;
            }

            return true;
        } catch (ClassCastException ignored) {
        }

        return false;
    }

    /**
     * Only the plate key writes anything. Any other non-empty key returns true without changing a
     * field or reaching FormModel.
     */
    @Override
    public boolean setValue(final String key, final String value) {
        if (StringUtils.isEmpty(key)) {
            return false;
        }

        if (key.equals(Vehicle.Form.PLATE)) {
            this.setLastModifiedField(key);
            this.plate = value;
        }

        return true;
    }

    /**
     * Each constant's toString returns its code string, and hasValidData uses BIKE's.
     */
    public enum Type {
        TURISMO_FURGONETA("T1"),
        MOTORCYCLE("M1"),
        SCOOTER("V1"),
        BIKE("B1");

        private final String value;

        Type(final String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Keys accepted by the key-based getters and setters above.
     */
    public class Form {
        public static final String CATEGORY = "category";
        public static final String PLATE = "plate";
    }
}
