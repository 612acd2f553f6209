/*
 * Models one sailing of a journey: its ports, dates, ship and the accommodation groups on offer,
 * where each group holds JourneyInfo options with fare lists. setAccomodationSelected stores the
 * chosen JourneyInfo and then searches the accommodations of a supplied trip for an "upper"
 * option, which is the first candidate on a fixed ladder of ids whose first fare is non-zero and
 * higher than the chosen one. The price, name and fare getters then report either the chosen or
 * the upper option, switched by isFareUpperSelected. The trip passed in must already hold its
 * accommodations, and the selection getters throw until a selection has been made.
 */
package com.daltetra.balearia.data.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this object also serializes every non-transient field, so JourneyDate,
 * JourneyShip, JourneyAccomodation, JourneyInfo and PetQuery must be serializable or writing fails
 * at runtime.
 */
public class JourneyTrip implements Serializable {

    private boolean open;
    private String name;
    private String originDescription;
    private String destinationDescription;
    private int duration;


    /**
     * Origin and destination codes are the only inputs to isInStrait.
     */
    private String originCode;
    private String destinationCode;

    private JourneyDate departureDate;
    private JourneyDate arrivalDate;
    /**
     * isAfterHour compares another trip's arrival against this date and time.
     */
    private JourneyDate presentationDate;

    private JourneyShip ship;

    /**
     * The list itself may be null and may contain null groups, and every lookup below skips both.
     */
    private ArrayList<JourneyAccomodation> accommodations;

    /**
     * Stays null until setAccomodationSelected runs, so the getters that read it throw a
     * NullPointerException before then.
     */
    JourneyInfo journeySelected;
    /**
     * Reset to null at the start of each upper search, and left null when no candidate has a
     * higher first fare.
     */
    JourneyInfo journeyUpper;

    private int stops;
    PetQuery petQuery;

    /**
     * When true and an upper option exists, the name and price getters report journeyUpper instead
     * of journeySelected.
     */
    private boolean isFareUpperSelected;

    /**
     * A switch on a null String throws NullPointerException, and isInStrait turns that into false.
     */
    private boolean isStrait(String code) {
        switch (code) {
            case "NAL":
            case "NCE":
            case "NTA":
            case "NML":
                return true;
        }
        return false;
    }

    /**
     * This variant has a shorter ladder: LOBBY and a SIRENA butaca look among NEPTUNO butacas, and
     * a NEPTUNO butaca looks at every info of the CAMAROTE group. Any other selection leaves
     * journeyUpper null.
     */
    private void setAccomodationUpper(JourneyTrip journeyTrip, JourneyInfo journeyInfoSelected, JourneyAccomodation.Type accSelected) {
        ArrayList<JourneyInfo> upper = null;
        journeyUpper = null;
        if (accSelected == JourneyAccomodation.Type.LOBBY)
            upper = journeyTrip.getAccommodationTypeAndName(JourneyAccomodation.Type.BUTACA, JourneyAccomodation.TYPES.NEPTUNO);
        else if (accSelected == JourneyAccomodation.Type.BUTACA && journeyInfoSelected.getId().equalsIgnoreCase(JourneyAccomodation.BUTACA.SIRENA.toString()))
            upper = journeyTrip.getAccommodationTypeAndName(JourneyAccomodation.Type.BUTACA, JourneyAccomodation.TYPES.NEPTUNO);
        else if (accSelected == JourneyAccomodation.Type.BUTACA && journeyInfoSelected.getId().equalsIgnoreCase(JourneyAccomodation.BUTACA.NEPTUNO.toString()))
            upper = journeyTrip.getAccommodationTypeAndName(JourneyAccomodation.Type.CAMAROTE, null);

        if (upper != null) {
            boolean end = false;
            for (int i = 0; i < upper.size() && !end; i++) {
                JourneyInfo info = upper.get(i);
                ArrayList<JourneyFare> fares = info.getFares();
                // Takes the first candidate in list order whose first fare is non-zero and
                // strictly above the selected first fare. This is not necessarily the cheapest
                // one. Candidates without fares are skipped; the selected fare list must be
                // non-empty, or get(0) throws.
                if (fares != null && !fares.isEmpty() && fares.get(0).getFareImport() != null && fares.get(0).getFareImport().getFare() != 0 && (fares.get(0).getFareImport().getFare() > journeyInfoSelected.getFares().get(0).getFareImport().getFare())) {
                    end = true;
                    journeyUpper = info;
                }
            }
        }
    }

    /**
     * Each branch tries candidate ids in order and moves on only when getAccommodationName returns
     * null, meaning no info has that id at all. A null type ends the chain by taking every info.
     * If the first list found has no higher fare, the search does not try later ids. For example,
     * with a SIRENA butaca at 30, SIRENA_PLUS offered at 25 and NEPTUNO at 40, the search stops at
     * the SIRENA_PLUS list, so journeyUpper stays null.
     */
    private void setAccomodationUpper3(JourneyTrip journeyTrip, JourneyInfo journeyInfoSelected, JourneyAccomodation.Type accSelected) {
        ArrayList<JourneyInfo> upper = null;
        journeyUpper = null;
        if (accSelected == JourneyAccomodation.Type.LOBBY) {
            upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.SIRENA);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.NEPTUNO);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.VIP);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(null);
        } else if (accSelected == JourneyAccomodation.Type.BUTACA && journeyInfoSelected.getId().equalsIgnoreCase(JourneyAccomodation.BUTACA.SIRENA.toString())) {
            upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.SIRENA_PLUS);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.NEPTUNO);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.VIP);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(null);
        } else if (accSelected == JourneyAccomodation.Type.BUTACA && journeyInfoSelected.getId().equalsIgnoreCase(JourneyAccomodation.BUTACA.SIRENA_PLUS.toString())) {
            upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.NEPTUNO_PLUS);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.VIP_PLUS);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.NEPTUNO);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.VIP);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(null);
        } else if (accSelected == JourneyAccomodation.Type.BUTACA && journeyInfoSelected.getId().equalsIgnoreCase(JourneyAccomodation.BUTACA.NEPTUNO.toString())) {
            upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.NEPTUNO_PLUS);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.VIP);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(null);
        } else if (accSelected == JourneyAccomodation.Type.BUTACA && journeyInfoSelected.getId().equalsIgnoreCase(JourneyAccomodation.BUTACA.NEPTUNO_PLUS.toString())) {
            upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.VIP_PLUS);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.VIP);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(null);
        } else if (accSelected == JourneyAccomodation.Type.VIP && journeyInfoSelected.getId().equalsIgnoreCase(JourneyAccomodation.VIP.SALA_VIP.toString())) {
            upper = journeyTrip.getAccommodationName(JourneyAccomodation.TYPES.VIP_PLUS);
            if (upper == null)
                upper = journeyTrip.getAccommodationName(null);
        } else if (accSelected == JourneyAccomodation.Type.VIP && journeyInfoSelected.getId().equalsIgnoreCase(JourneyAccomodation.VIP.SALA_VIP_PLUS.toString())) {
            upper = journeyTrip.getAccommodationName(null);
        }

        // The acceptance test is the same as in setAccomodationUpper: the first in list order, not
        // the cheapest. The selected info needs a non-empty fare list.
        if (upper != null) {
            boolean end = false;
            for (int i = 0; i < upper.size() && !end; i++) {
                JourneyInfo info = upper.get(i);
                ArrayList<JourneyFare> fares = info.getFares();
                if (fares != null && !fares.isEmpty() && fares.get(0).getFareImport() != null && fares.get(0).getFareImport().getFare() != 0 && (fares.get(0).getFareImport().getFare() > journeyInfoSelected.getFares().get(0).getFareImport().getFare())) {
                    end = true;
                    journeyUpper = info;
                }
            }
        }
    }

    /**
     * Flattens the info of every group regardless of group type, and a null type matches all of
     * them. It returns null rather than an empty list when nothing matches, which the fallback
     * chains in setAccomodationUpper3 rely on. A group with a null info list, or an info with a
     * null id under a non-null type, throws.
     */
    public ArrayList<JourneyInfo> getAccommodationName(JourneyAccomodation.TYPES type) {
        ArrayList<JourneyInfo> list = null;
        if (accommodations != null) {
            for (JourneyAccomodation accomodation : accommodations) {
                if (accomodation != null) {
                    List<JourneyInfo> info = accomodation.getInfo();
                    for (JourneyInfo itemInfo : info) {
                        if (type == null || itemInfo.getId().equalsIgnoreCase(type.toString())) {
                            if (list == null)
                                list = new ArrayList<>();
                            list.add(itemInfo);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns the first non-null group whose type text equals the enum name, ignoring case, or
     * null if there is none. A null type argument throws.
     */
    public JourneyAccomodation getAccommodationType(JourneyAccomodation.Type type) {
        if (accommodations != null) {
            for (JourneyAccomodation accomodation : accommodations) {
                if (accomodation != null && !TextUtils.isEmpty(accomodation.getType()) && accomodation.getType().equalsIgnoreCase(type.toString())) {
                    return accomodation;
                }
            }
        }

        return null;
    }

    /**
     * The same flattening as getAccommodationName, but limited to groups whose type matches. Here
     * the type must be non-null and only the name may be null, meaning all.
     */
    public ArrayList<JourneyInfo> getAccommodationTypeAndName(JourneyAccomodation.Type type, JourneyAccomodation.TYPES name) {
        ArrayList<JourneyInfo> list = null;
        if (accommodations != null) {
            for (JourneyAccomodation accomodation : accommodations) {
                if (accomodation != null && !TextUtils.isEmpty(accomodation.getType()) && accomodation.getType().equalsIgnoreCase(type.toString())) {
                    List<JourneyInfo> info = accomodation.getInfo();
                    for (JourneyInfo itemInfo : info) {
                        if (name == null || itemInfo.getId().equalsIgnoreCase(name.toString())) {
                            if (list == null)
                                list = new ArrayList<>();
                            list.add(itemInfo);
                        }
                    }
                }
            }
        }
        return list;
    }

    public ArrayList<JourneyAccomodation> getAccommodations() {
        return accommodations;
    }

    /**
     * Throws until a selection exists. It ignores isFareUpperSelected, unlike
     * getAccomodationNameSelected.
     */
    public String getAccomodationIdSelected() {
        return journeySelected.getId();
    }

    /**
     * Throws whenever no upper option was found.
     */
    public String getAccomodationIdUpper() {
        return journeyUpper.getId();
    }

    public String getAccomodationNameSelected() {
        // Falls back to the selected name when the flag is set but no upper exists, as
        // getPriceSelected does.
        if (isFareUpperSelected && journeyUpper != null) {
            return journeyUpper.getDesc();
        } else {
            return journeySelected.getDesc();
        }
    }

    /**
     * Returns the upper description and the extra cost as text, or null when there is no upper
     * option. For example, an upper first fare of 45 and a selected first fare of 30 give a second
     * element of 15.
     */
    public String[] getAccomodationUpper() {
        return journeyUpper != null ? new String[]{journeyUpper.getDesc(), "" + (journeyUpper.getFares().get(0).getFareImport().getFare() - journeySelected.getFares().get(0).getFareImport().getFare())} : null;
    }

    public JourneyDate getArrivalDate() {
        return arrivalDate;
    }

    public JourneyDate getDepartureDate() {
        return departureDate;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public String getDestinationDescription() {
        return destinationDescription;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Only the first fare of the selected info is ever read or reported.
     */
    public String getFareDescSelected() {
        List<JourneyFare> fares = journeySelected.getFares();
        return fares.get(0).getDesc();
    }

    public JourneyFare getFareSelected() {
        List<JourneyFare> fares = journeySelected.getFares();
        return fares.get(0);
    }

    public JourneyFare getFareUpper() {
        List<JourneyFare> fares = journeyUpper.getFares();
        return fares.get(0);
    }

    public String getName() {
        return name;
    }

    public String getOriginCode() {
        return originCode;
    }

    public String getOriginDescription() {
        return originDescription;
    }

    public PetQuery getPetInfo() {
        return petQuery;
    }

    public JourneyDate getPresentationDate() {
        return presentationDate;
    }

    /**
     * The same selection rule as getAccomodationNameSelected, which keeps the shown name and price
     * consistent.
     */
    public double getPriceSelected() {
        JourneyInfo journeySel = journeySelected;
        if (isFareUpperSelected && journeyUpper != null)
            journeySel = journeyUpper;

        List<JourneyFare> fares = journeySel.getFares();
        return fares.get(0).getFareImport().getFare();
    }

    public JourneyShip getShip() {
        return ship;
    }

    public int getStops() {
        return stops;
    }

    /**
     * Answers whether any non-null group has the given type, using the same test as
     * getAccommodationType, and returns a boxed Boolean.
     */
    public Boolean hasVipButaca(JourneyAccomodation.Type typeAcc) {
        if (accommodations != null) {
            for (JourneyAccomodation accomodation : accommodations) {
                if (accomodation != null && !TextUtils.isEmpty(accomodation.getType()) && accomodation.getType().equalsIgnoreCase(typeAcc.toString())) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    /**
     * True when there is no previous trip. Otherwise the date values must match, ignoring case,
     * and the arrival time must be numerically later than the previous trip's presentation time.
     * For example, 1430 against 1400 on the same date gives true, while any arrival on a different
     * date gives false.
     */
    public boolean isAfterHour(JourneyTrip lastJourneyTrip) {
        return lastJourneyTrip == null ||
                (arrivalDate.getDate().equalsIgnoreCase(lastJourneyTrip.getPresentationDate().getDate()) &&
                        (Long.valueOf(arrivalDate.getTime()) > Long.valueOf(lastJourneyTrip.getPresentationDate().getTime())));
    }

    public boolean isFareUpperSelected() {
        return isFareUpperSelected;
    }

    /**
     * The origin is tested first, so a null originCode throws inside isStrait and gives false even
     * when the destination code is in the list.
     */
    public boolean isInStrait() {

        boolean isInStrait = false;

        try {
            if (isStrait(originCode) || isStrait(destinationCode)) {
                isInStrait = true;
            }
        } catch (Exception e) {
            isInStrait = false;
        }

        return isInStrait;
    }

    public boolean isOpen() {
        return open;
    }


    // SETTER methods

    public void setAccommodations(ArrayList<JourneyAccomodation> accommodations) {
        this.accommodations = accommodations;
    }

    /**
     * Candidates come from journeyTrip, which may be a different object from this one, while the
     * result is stored here. isFareUpperSelected is not reset, so an earlier choice of the upper
     * option carries over to the new selection.
     */
    public void setAccomodationSelected(JourneyTrip journeyTrip, JourneyInfo selItem, JourneyAccomodation.Type typeSelected) {
        journeySelected = selItem;
        setAccomodationUpper3(journeyTrip, selItem, typeSelected);
    }

    public void setArrivalDate(JourneyDate arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setDepartureDate(JourneyDate departureDate) {
        this.departureDate = departureDate;
    }


    public void setDestination(String desc, String arrivalPort) {
        this.destinationDescription = desc;
        this.destinationCode = arrivalPort;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Overwrites element 0 of the selected info's fare list, which must be non-empty. journeyUpper
     * is not recomputed, so it stays chosen against the previous first fare.
     */
    public void setFareSelected(JourneyFare fare) {
        journeySelected.getFares().set(0, fare);
    }

    public void setFareUpperSelected(boolean fareUpperSelected) {
        isFareUpperSelected = fareUpperSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setOrigin(String desc, String origPort) {
        this.originDescription = desc;
        this.originCode = origPort;
    }

    public void setPetInfo(PetQuery petQuery) {
        this.petQuery = petQuery;
    }

    public void setPresentationDate(JourneyDate presentationDate) {
        this.presentationDate = presentationDate;
    }

    public void setShip(JourneyShip ship) {
        this.ship = ship;
    }

    public void setStops(int stops) {
        this.stops = stops;
    }
}
