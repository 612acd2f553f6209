/*
 * Holds one passenger's identity data as a form model. The form reads fields through
 * getValueString, getValueLong and getValueBoolean, writes them through the setValue overloads,
 * and checks them with hasValidData, all keyed by the strings in Form. Validation combines the
 * passenger's own fields, its IDCard, its Type and the region flags read from StaticData, so the
 * same data can pass under one set of flags and fail under another. Type is derived from the birth
 * date against today, while getAge measures against a journey date. duplicate and getContents copy
 * one passenger into another.
 */
package com.daltetra.balearia.data.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import lib.common.util.StringUtils;
import lib.common.util.AssetUtils;
import lib.common.util.model.Trailer;
import lib.common.util.model.Content;
import lib.common.util.model.FormModel;

public class Passenger extends FormModel implements Serializable, Comparable<Passenger> {

    /**
     * Matched case-insensitively in the NATIONALITY check, where this nationality also requires a
     * valid second surname.
     */
    public static final String NATIONALITY_SPANISH = "ES";
    private static final long serialVersionUID = -6176781964818975474L;
    protected String name = "";
    protected String firstSurname = "";
    protected String secondSurname = "";
    /**
     * The constructor always installs an empty IDCard. Document type, reference number, expiry and
     * the unlimited flag live on the card rather than in this class, so most key handlers
     * dereference it.
     */
    protected IDCard identificationCard = null;
    protected String gender = "";
    /**
     * Milliseconds since the epoch, boxed so that null means never set; getValueLong reports that
     * as 0 and getBirthDate as null.
     */
    protected Long birthDate;
    protected String nationality = "";
    /**
     * When true, the MUNICIPALITY and RESIDENT_DOCUMENT_TYPE checks require their values; when
     * false, both pass regardless.
     */
    protected boolean hasResidentAdvantage = false;
    protected String municipality = "";
    protected String residentDocumentType = "";
    /**
     * When true, EXTENDED_FAMILY_DOCUMENT_NUMBER must be non-empty to validate; getContents can
     * set this flag but never clears it.
     */
    protected boolean hasExtendedFamilyAdvantage = false;
    protected String extendedFamilyDocumentNumber;
    /**
     * Kept apart from the card's reference number. getValueString, setValue and validation use the
     * card, while this field changes only through setDocumentNumber and getContents.
     */
    protected String documentNumber = "";
    /**
     * Not tied to hasResidentAdvantage: nothing here keeps the two in step, and getContents copies
     * neither.
     */
    protected Trailer residentAdvantage;
    /**
     * Defaults to ADULT and changes only through setType, setBirthDate and getContents; non-adult
     * passengers skip the document number and expiry checks.
     */
    protected Type type = Type.ADULT;
    /**
     * Fallback label that toString and getFormTitle return while no usable name is present.
     */
    protected String formTitle = "";

    public Passenger(Type type) {
        this.identificationCard = new IDCard();
        this.hasResidentAdvantage = false;
        setType(type);
    }

    /**
     * A name passes when it is non-empty, has more than one character after trimming and does not
     * begin with a digit; for example "A" and "3B" fail while "Al" passes.
     */
    private boolean validatePersonName(String nameCheck) {
        return !TextUtils.isEmpty(nameCheck)
                && nameCheck.trim().length() > 1
                && !Character.isDigit(nameCheck.charAt(0));
    }

    /**
     * Compares name, then first surname, then second surname with case-sensitive String.compareTo.
     * An empty field on this side ends the comparison with 1; for example, two passengers both
     * named "Al", where this one has an empty first surname, give 1 without comparing surnames.
     */
    @Override
    public int compareTo(Passenger arg) {
        int resultado = 1;
        if (!StringUtils.isEmpty(name)) {
            resultado = name.compareTo(arg.name);
            if (resultado == 0) {
                if (!StringUtils.isEmpty(firstSurname)) {
                    resultado = firstSurname.compareTo(arg.firstSurname);
                    if (resultado == 0) {
                        if (!StringUtils.isEmpty(secondSurname))
                            resultado = secondSurname.compareTo(arg.secondSurname);
                        else
                            resultado = 1;
                    }
                } else {
                    resultado = 1;
                }
            }
        }

        return resultado;
    }

    /**
     * The new passenger already holds a fresh IDCard, and getContents replaces it with a copy of
     * this one's card, so the duplicate gets its own card object.
     */
    @Override
    public Content duplicate() {
        Content passenger = new Passenger(this.type);
        passenger.getContents(this);
        return passenger;
    }

    /**
     * Counts whole years between the birth date and the journey date, not today. The result drops
     * by one when the birthday (month and day) falls later in the year than the journey. For
     * example, a 10-year difference with a birthday in July and a journey in May gives 9.
     */
    public int getAge(JourneyDate fecha) {
        int age = 0;
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getBirthDate());
        today.setTime(fecha.getDateFormat());
        age = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
        if (calendar.get(Calendar.MONTH) > today.get(Calendar.MONTH) || (calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return age;
    }

    /**
     * An unset birth date makes the Long unboxing throw, which is caught here and turned into
     * null.
     */
    public Date getBirthDate() {
        try {
            return new Date(this.birthDate);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies field by field from another Passenger. Any exception, including a ClassCastException
     * for a non-Passenger argument, is swallowed and leaves whatever was copied before it.
     * hasResidentAdvantage and residentAdvantage are not copied.
     */
    @Override
    public void getContents(Content passenger) {
        try {
            Passenger pasajero = (Passenger) passenger;
            type = pasajero.type;
            this.name = pasajero.name;
            this.firstSurname = pasajero.firstSurname;
            this.secondSurname = pasajero.secondSurname;

            // The card is replaced by a copy only when this passenger already has one, which the
            // constructor sets up; documentNumber is then read from the copied card, not from the
            // source's documentNumber field.
            if (this.identificationCard != null)
                this.identificationCard = new IDCard(pasajero.identificationCard);

            this.documentNumber = this.identificationCard.getReferenceNumber();

            this.gender = pasajero.gender;
            this.birthDate = pasajero.birthDate;
            this.nationality = pasajero.nationality;
            this.municipality = pasajero.municipality;
            this.residentDocumentType = pasajero.residentDocumentType;
            // The extended-family flag is only switched on here: a target that already has it
            // keeps it even when the source does not.
            if (!this.hasExtendedFamilyAdvantage)
                this.hasExtendedFamilyAdvantage = pasajero.hasExtendedFamilyAdvantage;
            this.extendedFamilyDocumentNumber = pasajero.extendedFamilyDocumentNumber;
            this.formTitle = pasajero.formTitle;
        } catch (Exception e) {
        }
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getExtendedFamilyDocumentNumber() {
        return extendedFamilyDocumentNumber;
    }

    public String getFirstSurname() {
        return firstSurname;
    }

    /**
     * Returns the full name only once name and both surnames pass validatePersonName; otherwise it
     * returns the stored form title, even when some name fields are filled.
     */
    @Override
    public String getFormTitle() {
        String valueTitle = this.formTitle;
        if (hasValidData(Form.NAME) && hasValidData(Form.FIRST_SURNAME) && hasValidData(Form.SECOND_SURNAME)) {
            valueTitle = toString();
        }
        return valueTitle;
    }

    /**
     * Joins with single spaces and leaves out an empty second surname: name A with surnames B and
     * "" gives "A B".
     */
    public String getFullName() {
        return name + " " + firstSurname + (TextUtils.isEmpty(secondSurname) ? "" : " "
                + secondSurname);
    }

    /**
     * Separates surnames with "|" instead of a space: B and C give "B|C", and an empty second
     * surname gives just "B".
     */
    public String getFullSurnames() {
        return firstSurname + (TextUtils.isEmpty(secondSurname) ? "" : "|" + secondSurname);
    }

    public String getGender() {
        return gender;
    }

    public IDCard getIdentificationCard() {
        return identificationCard;
    }

    public String getMunicipality() {
        return municipality;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public Trailer getResidentAdvantage() {
        return residentAdvantage;
    }

    public String getResidentDocumentType() {
        return residentDocumentType;
    }

    public String getSecondSurname() {
        return secondSurname;
    }

    public Type getType() {
        return type;
    }

    @Override
    public boolean getValueBoolean(String key) {
        if (key.equals(Form.DOCUMENT_EXPIRATION_DATE_UNLIMITED)) {
            return identificationCard.isUnlimitedExpirationDate();
        }
        return super.getValueBoolean(key);
    }

    /**
     * Returns 0 for an empty key, any key other than the two dates, or a birth date never set.
     */
    @Override
    public long getValueLong(String key) {
        if (StringUtils.isEmpty(key))
            return 0;
        if (key.equals(Form.DOCUMENT_EXPIRATION_DATE)) {
            return identificationCard.getExpirationDate().getTime();
        } else if (key.equals(Form.BIRTH_DATE)) {
            return birthDate != null ? birthDate : 0;
        }
        return 0;
    }

    /**
     * Document type and number come from the IDCard, not from documentNumber. Empty and unhandled
     * keys, including MUNICIPALITY and RESIDENT_DOCUMENT_TYPE, give null.
     */
    @Override
    public String getValueString(String key) {
        if (StringUtils.isEmpty(key))
            return null;
        if (key.equals(Form.NAME))
            return this.name;
        else if (key.equals(Form.FIRST_SURNAME))
            return this.firstSurname;
        else if (key.equals(Form.SECOND_SURNAME))
            return this.secondSurname;
        else if (key.equals(Form.DOCUMENT_TYPE))
            return this.identificationCard.getDocumentType();
        else if (key.equals(Form.DOCUMENT_NUMBER))
            return this.identificationCard.getReferenceNumber();
        else if (key.equals(Form.GENDER))
            return this.gender;
        else if (key.equals(Form.NATIONALITY))
            return this.nationality;
        else if (key.equals(Form.EXTENDED_FAMILY_DOCUMENT_NUMBER))
            return this.extendedFamilyDocumentNumber;
        return null;
    }

    public boolean hasExtendedFamilyAdvantage() {
        return hasExtendedFamilyAdvantage;
    }

    public boolean hasResidentAdvantage() {
        return hasResidentAdvantage;
    }

    /**
     * All nine key checks must pass, and && stops at the first failure. DOCUMENT_TYPE and
     * RESIDENT_DOCUMENT_TYPE are not checked directly, and the second surname is required only
     * through the NATIONALITY rule.
     */
    @Override
    public boolean hasValidData() {
        boolean valid = true;
        valid = valid && hasValidData(Form.NAME);
        valid = valid && hasValidData(Form.FIRST_SURNAME);
        valid = valid && hasValidData(Form.DOCUMENT_NUMBER);
        valid = valid && hasValidData(Form.GENDER);
        valid = valid && hasValidData(Form.NATIONALITY);
        valid = valid && hasValidData(Form.MUNICIPALITY);
        valid = valid && hasValidData(Form.DOCUMENT_EXPIRATION_DATE);
        valid = valid && hasValidData(Form.BIRTH_DATE);
        valid = valid && hasValidData(Form.EXTENDED_FAMILY_DOCUMENT_NUMBER);
        return valid;
    }

    /**
     * Validates one field by key; an empty or unhandled key gives false. Several rules read flags
     * from StaticData, so results depend on its current state.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public boolean hasValidData(String key) {

        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (key.equals(Form.NAME)) {
            return validatePersonName(this.name);
        } else if (key.equals(Form.FIRST_SURNAME)) {
            return validatePersonName(this.firstSurname);
        } else if (key.equals(Form.SECOND_SURNAME)) {
            return validatePersonName(this.secondSurname);
        } else if (key.equals(Form.DOCUMENT_TYPE)) {
            return this.identificationCard.getDocumentType() != null;
        } else if (key.equals(Form.DOCUMENT_NUMBER)) {
            // Non-adults pass whether or not a document type is set; an adult without a type
            // fails.
            String itemDocumentType = this.identificationCard.getDocumentType();
            if (StringUtils.isEmpty(itemDocumentType) && getType() != Type.ADULT) {
                return true;
            } else if (StringUtils.isEmpty(itemDocumentType)) {
                return false;
            }
            if (getType() != Type.ADULT)
                return true;

            // For adults, type "D" is checked with AssetUtils.isValidDni, "P" with
            // isValidPassport, and any other type only needs a non-empty reference number.
            if (itemDocumentType.equals("D"))
                return AssetUtils.isValidDni(this.identificationCard
                        .getReferenceNumber());
            else if (itemDocumentType.equals("P"))
                return AssetUtils.isValidPassport(this.identificationCard
                        .getReferenceNumber());
            else {
                return !StringUtils.isEmpty(this.identificationCard
                        .getReferenceNumber());
            }
        } else if (key.equals(Form.DOCUMENT_EXPIRATION_DATE)) {
            // Expiry is not checked when StaticData.isBaleares or isFormenteraIbiza is true.
            // Otherwise it passes for non-adults, for an expiry strictly after now, or when the
            // card is marked unlimited.
            if (StaticData.data().isBaleares() || StaticData.data().isFormenteraIbiza())
                return true;
            return (getType() != Type.ADULT
                    || identificationCard.getExpirationDate() != null && identificationCard
                    .getExpirationDate().after(new Date()) || identificationCard
                    .isUnlimitedExpirationDate());
        } else if (key.equals(Form.GENDER)) {
            return !StringUtils.isEmpty(this.gender);
        } else if (key.equals(Form.BIRTH_DATE)) {
            // Skipped under isFormenteraIbiza. Otherwise the date must be set, non-zero and inside
            // the current type's band measured against today, so a date stored through setValue,
            // which does not reclassify, can fail here.
            if (StaticData.data().isFormenteraIbiza())
                return true;
            return (this.birthDate != null && this.birthDate != 0 && type
                    .isInRange(new Date(this.birthDate)));
        } else if (key.equals(Form.NATIONALITY)) {
            // A nationality equal to NATIONALITY_SPANISH, ignoring case, is valid only with a
            // valid second surname; any other non-empty nationality passes.
            if (!TextUtils.isEmpty(this.nationality)
                    && this.nationality.equalsIgnoreCase(NATIONALITY_SPANISH))
                return validatePersonName(this.secondSurname);
            else {
                return !TextUtils.isEmpty(this.nationality);
            }
        } else if (key.equals(Form.MUNICIPALITY)) {
            // Passes without resident advantage, with a non-empty municipality, or when none of
            // the isBaleares, isFormenteraIbiza and isCeutaMelilla flags is set. Only a resident
            // passenger with one of those flags set and no municipality fails.
            return !hasResidentAdvantage
                    || !StringUtils.isEmpty(this.municipality)
                    || (!StaticData.data().isBaleares() && !StaticData.data()
                    .isFormenteraIbiza() && !StaticData.data()
                    .isCeutaMelilla());
        } else if (key.equals(Form.EXTENDED_FAMILY_DOCUMENT_NUMBER)) {
            return !hasExtendedFamilyAdvantage
                    || !StringUtils
                    .isEmpty(this.extendedFamilyDocumentNumber);
        } else if (key.equals(Form.RESIDENT_DOCUMENT_TYPE)) {
            return !hasResidentAdvantage
                    || !StringUtils.isEmpty(this.residentDocumentType);
        }
        return false;
    }

    /**
     * Compares case-insensitively with toString, so it matches the full name, or the form title
     * while name and first surname are empty.
     */
    public boolean isNamed(String identifiedName) {
        if (StringUtils.isEmpty(identifiedName))
            return false;
        return identifiedName.equalsIgnoreCase(toString());
    }

    /**
     * Unlike setValue with BIRTH_DATE, this also reclassifies the type from the new date through
     * Type.getType.
     */
    public void setBirthDate(Date fecha) {
        this.birthDate = fecha.getTime();
        type = Type.getType(fecha);
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setExtendedFamilyDocumentNumber(
            String extendedFamilyDocumentNumber) {
        this.extendedFamilyDocumentNumber = extendedFamilyDocumentNumber;
    }

    public void setFirstSurname(String firstSurname) {
        this.firstSurname = firstSurname;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    public void setGender(String genero) {
        this.gender = genero;
    }

    public void setHasExtendedFamilyAdvantage(boolean hasExtendedFamilyAdvantage) {
        this.hasExtendedFamilyAdvantage = hasExtendedFamilyAdvantage;
    }

    public void setHasResidentAdvantage(boolean hasResidentAdvantage) {
        this.hasResidentAdvantage = hasResidentAdvantage;
    }

    public void setIdentificationCard(IDCard identificationCard) {
        this.identificationCard = identificationCard;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public void setName(String nombre) {
        this.name = nombre;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setResidentAdvantage(Trailer residentAdvantage) {
        this.residentAdvantage = residentAdvantage;
    }

    public void setResidentDocumentType(String residentDocumentType) {
        this.residentDocumentType = residentDocumentType;
    }

    public void setSecondSurname(String secondSurname) {
        this.secondSurname = secondSurname;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * An empty key changes nothing and returns true. Otherwise the result is the new validity of
     * that key, so an unhandled key returns false; storing BIRTH_DATE here does not update type.
     */
    @Override
    public boolean setValue(String key, long value) {
        if (StringUtils.isEmpty(key))
            return true;
        if (key.equals(Form.DOCUMENT_EXPIRATION_DATE)) {
            setLastModifiedField(key);
            identificationCard.setExpirationDate(new Date(value));
        } else if (key.equals(Form.BIRTH_DATE)) {
            setLastModifiedField(key);
            birthDate = value;
        }
        return hasValidData(key);
    }

    /**
     * Returns true for an empty key, an unhandled key or an accepted value. For fields behind the
     * equality check, writing the same non-empty value again returns false and leaves
     * lastModifiedField untouched.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public boolean setValue(String key, String value) {
        if (StringUtils.isEmpty(key))
            return true;
        if (key.equals(Form.NAME)) {
            setLastModifiedField(key);
            this.name = value;
        } else if (key.equals(Form.FIRST_SURNAME)) {
            setLastModifiedField(key);
            this.firstSurname = value;
        } else if (key.equals(Form.SECOND_SURNAME)) {
            setLastModifiedField(key);
            this.secondSurname = value;
        } else if (key.equals(Form.DOCUMENT_TYPE)) {
            if (StringUtils.isEmpty(this.identificationCard
                    .getDocumentType())
                    || !this.identificationCard.getDocumentType().equals(value)) {
                setLastModifiedField(key);
                this.identificationCard.setDocumentType(value);
            } else {
                return false;
            }
        } else if (key.equals(Form.DOCUMENT_NUMBER)) {
            setLastModifiedField(key);
            this.identificationCard.setReferenceNumber(value.toUpperCase());
        } else if (key.equals(Form.DOCUMENT_EXPIRATION_DATE)) {
            setLastModifiedField(key);
            // The value is parsed as decimal milliseconds; a non-numeric string leaves the card's
            // expiry as it was, though the key is still recorded as last modified.
            Date fecha = new Date();
            try {
                fecha.setTime(Long.valueOf(value));
                identificationCard.setExpirationDate(fecha);
            } catch (NumberFormatException e) {
            }
        } else if (key.equals(Form.GENDER)) {
            if (StringUtils.isEmpty(this.gender)
                    || !this.gender.equals(value)) {
                setLastModifiedField(key);
                this.gender = value;
            } else {
                return false;
            }
        } else if (key.equals(Form.BIRTH_DATE)) {
            setLastModifiedField(key);
            // Same parsing as the expiry: a bad number keeps the old birth date, and type is not
            // reclassified.
            try {
                birthDate = Long.valueOf(value);
            } catch (NumberFormatException e) {
            }
        } else if (key.equals(Form.NATIONALITY)) {
            if (StringUtils.isEmpty(this.nationality)
                    || !this.nationality.equals(value)) {
                setLastModifiedField(key);
                this.nationality = value;
            } else {
                return false;
            }
        } else if (key.equals(Form.MUNICIPALITY)) {
            if (StringUtils.isEmpty(this.municipality)
                    || !this.municipality.equals(value)) {
                setLastModifiedField(key);
                this.municipality = value;
            } else {
                return false;
            }
        } else if (key.equals(Form.RESIDENT_DOCUMENT_TYPE)) {
            if (StringUtils.isEmpty(this.residentDocumentType)
                    || !this.residentDocumentType.equals(value)) {
                setLastModifiedField(key);
                this.residentDocumentType = value;
            } else {
                return false;
            }
        } else if (key.equals(Form.EXTENDED_FAMILY_DOCUMENT_NUMBER)) {
            if (StringUtils.isEmpty(this.extendedFamilyDocumentNumber)
                    || !this.extendedFamilyDocumentNumber
                    .equals(value)) {
                setLastModifiedField(key);
                this.extendedFamilyDocumentNumber = value;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the unlimited-expiry key is stored on the card, and it always reports success; every
     * other key goes to FormModel, as in getValueBoolean.
     */
    @Override
    public boolean setValue(String key, boolean value) {
        if (key.equals(Form.DOCUMENT_EXPIRATION_DATE_UNLIMITED)) {
            this.identificationCard.setUnlimitedExpirationDate(value);
            return true;
        }
        return super.setValue(key, value);
    }

    /**
     * The form title stands in only while both name and first surname are empty; with just a
     * surname B the result is " B".
     */
    @Override
    public String toString() {
        if (StringUtils.isEmpty(name) && StringUtils.isEmpty(firstSurname))
            return formTitle;
        else
            return getFullName();
    }

    /**
     * Age bands keyed by one-letter codes; each band spans 0 to 200 years until setRangeAgeLimits
     * changes it.
     */
    public enum Type {

        ADULT("A"), CHILD("M"), BABY("B");

        private static final int MAX_REASONABLE_AGE = 200;

        private String code;
        /**
         * Years added to the birth date to give the band's start and end; held on the enum
         * constant, so shared by every passenger.
         */
        private int minLimit = 0;
        private int maxLimit = MAX_REASONABLE_AGE;

        Type(String code) {
            this.code = code;
        }

        /**
         * Looks up by exact, case-sensitive code; empty or unknown codes give null rather than a
         * default.
         */
        public static Type findCode(String code) {

            if (StringUtils.isEmpty(code))
                return null;
            for (Type type : values())
                if (code.equals(type.code))
                    return type;
            return null;
        }

        /**
         * Returns the first type in declaration order whose band contains today. With default
         * limits, ADULT covers any birth date in the last 200 years, so CHILD or BABY are chosen
         * only after bands are narrowed; ADULT is also the fallback.
         */
        public static Type getType(Date birthdate) {
            for (Type tipo : Type.values())
                if (tipo.isInRange(birthdate))
                    return tipo;

            return ADULT;
        }

        public String getCode() {
            return code;
        }

        /**
         * Both ends are exclusive and measured against today. With limits 2 and 12, a person born
         * 5 years ago has a start 3 years back and an end 7 years ahead, so the result is true.
         */
        public boolean isInRange(Date birthdate) {
            Calendar min = Calendar.getInstance();
            min.setTime(birthdate);
            min.add(Calendar.YEAR, minLimit);
            Calendar max = Calendar.getInstance();
            max.setTime(birthdate);
            max.add(Calendar.YEAR, maxLimit);
            Date today = new Date();
            return today.after(min.getTime()) && today.before(max.getTime());
        }

        /**
         * Changes the limits on the shared enum constant, which affects getType and BIRTH_DATE
         * validation for all passengers.
         */
        public void setRangeAgeLimits(int minLimit, int maxLimit) {
            this.minLimit = minLimit;
            this.maxLimit = maxLimit;
        }

        @Override
        public String toString() {
            return getCode();
        }
    }

    /**
     * Keys accepted by the getValue, setValue and hasValidData methods; each method handles only
     * some of them.
     */
    public class Form {
        public static final String NAME = "name";
        public static final String FIRST_SURNAME = "firstSurname";
        public static final String SECOND_SURNAME = "secondSurname";
        public static final String DOCUMENT_TYPE = "documentType";
        public static final String DOCUMENT_NUMBER = "documentNumber";

        public static final String DOCUMENT_EXPIRATION_DATE_UNLIMITED = "unlimited";
        public static final String DOCUMENT_EXPIRATION_DATE = "documentExpirationDate";

        public static final String GENDER = "gender";
        public static final String BIRTH_DATE = "birthDate";
        public static final String NATIONALITY = "nationality";
        public static final String MUNICIPALITY = "municipality";
        public static final String RESIDENT_DOCUMENT_TYPE = "residentDocumentType";
        public static final String EXTENDED_FAMILY_DOCUMENT_NUMBER = "extendedFamilyDocumentNumber";
    }

}
