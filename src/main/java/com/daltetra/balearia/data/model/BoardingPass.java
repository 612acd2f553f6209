/*
 * Carries one passenger's boarding pass data: locator, route, origin and destination ports and
 * cities, ship, accommodation, passenger and vehicle details, a QR string and an open flag. The
 * constructor takes the departure date and time as two separate strings and wraps them in the
 * nested Date class, which is what Date means throughout this file, not java.util.Date. Every
 * other field is plain state behind a getter and setter pair, and the nested Result wraps a list
 * of passes.
 */
package com.daltetra.balearia.data.model;

import java.io.Serializable;
import java.util.List;

public class BoardingPass implements Serializable  {

    private String id;
    private String code;
    private int logo;
    private String locator;
    private String route;
    private String originCity;
    private String originPort;
    private String destinationCity;
    private String destinationPort;
    /**
     * Nested BoardingPass.Date holding raw date and time strings; no parsing happens, so whatever
     * format the constructor receives is kept as is.
     */
    private Date date;
    private String ship;
    private String accomodation;
    private String passengerName;
    private String passengerType;
    private String passengerGender;
    private String vehicle;
    private String vehicleType;
    /**
     * Held as a string and returned unchanged; nothing here encodes or checks it.
     */
    private String qr;
    private boolean open;

    public BoardingPass(String id, String code,
                        String locator, String route,
                        String originCity, String originPort,
                        String destinationCity, String destinationPort,
                        String date, String time,
                        String ship, String accomodation,
                        String passengerName,
                        String passengerType,
                        String passengerGender,
                        String vehicle, String vehicleType,
                        String qr, boolean open) {
        this.id = id;
        this.code = code;
        this.logo = logo;
        this.locator = locator;
        this.route = route;
        this.originCity = originCity;
        this.originPort = originPort;
        this.destinationCity = destinationCity;
        this.destinationPort = destinationPort;
        // Creating the inner Date here binds it to this pass as its enclosing instance, so the
        // Date keeps a reference back to the pass and serializing a Date on its own also writes
        // the whole pass.
        this.date = new Date(date,time);
        this.ship = ship;
        this.accomodation = accomodation;
        this.passengerName = passengerName;
        this.passengerType = passengerType;
        this.passengerGender = passengerGender;
        this.vehicle = vehicle;
        this.vehicleType = vehicleType;
        this.qr = qr;
        this.open = open;
    }

    public String getAccomodation() {
        return accomodation;
    }

    public String getCode() {
        return code;
    }

    public Date getDate() {
        return date;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public String getDestinationPort() {
        return destinationPort;
    }

    public String getId() {
        return id;
    }

    public String getLocator() {
        return locator;
    }

    public int getLogo() {
        return logo;
    }

    public String getOriginCity() {
        return originCity;
    }

    public String getOriginPort() {
        return originPort;
    }

    public String getPassengerGender() {
        return passengerGender;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public String getQr() {
        return qr;
    }

    public String getRoute() {
        return route;
    }

    public String getShip() {
        return ship;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public boolean isOpen() {
        return open;
    }

    public void setAccomodation(String accomodation) {
        this.accomodation = accomodation;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Replaces the whole nested Date; to change only the time, call setTime on the object returned
     * by getDate instead.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public void setDestinationPort(String destinationPort) {
        this.destinationPort = destinationPort;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocator(String locator) {
        this.locator = locator;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public void setOriginPort(String originPort) {
        this.originPort = originPort;
    }

    public void setPassengerGender(String passengerGender) {
        this.passengerGender = passengerGender;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setShip(String ship) {
        this.ship = ship;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Non-static inner class, so an instance can only be built through an existing BoardingPass,
     * as the constructor does with this; no check rejects null or empty strings.
     */
    public class Date implements Serializable {

        private String date;
        private String time;

        public Date(String date, String time) {
            this.date = date;
            this.time = time;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Not Serializable, unlike the pass itself, and it offers a getter but no setter or
     * constructor, so within this class the list starts null.
     */
    public class Result {

        private List<BoardingPass> boardingPassList;

        public List<BoardingPass> getBoardingPassList() {
            return boardingPassList;
        }
    }

}
