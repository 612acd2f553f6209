/*
 * Serializable holder for a reservation's data: two identifiers, three Trailer descriptors, two
 * Cost objects and six float amounts, each with a plain getter and setter. The class does not
 * relate the amounts to each other. Whatever the caller sets is returned unchanged, and
 * getInsurancePrice is the only derived value.
 */
package com.daltetra.balearia.data.model;

import java.io.Serializable;

import lib.common.util.model.Trailer;

public class Reservation implements Serializable {

    private String transactionId;
    private String locator;

    private Trailer fare;
    private Trailer restriction;
    private Trailer advantage;

    private Cost prices;
    private Cost cpe;

    /**
     * Float amounts start at 0 until set, so getInsurancePrice gives 0 before setBookingFare is
     * called.
     */
    private float bookingFare;
    private float discount;
    private float totalFare;
    private float totalCpc;
    private float totalCpe;
    private float commission;

    public Trailer getAdvantage() {
        return advantage;
    }

    public float getBookingFare() {
        return bookingFare;
    }

    public float getCommission() {
        return commission;
    }

    public Cost getCpe() {
        return cpe;
    }

    public float getDiscount() {
        return discount;
    }

    public Trailer getFare() {
        return fare;
    }

    /**
     * Computed on every call as 0.04 times the booking fare, in double and then cast to float; a
     * booking fare of 50 gives 2. It is not stored, so it follows later changes to the booking
     * fare.
     */
    public float getInsurancePrice() {
        return (float) (getBookingFare() * 0.04);
    }

    public String getLocator() {
        return locator;
    }

    public Cost getPrices() {
        return prices;
    }

    public Trailer getRestriction() {
        return restriction;
    }

    public float getTotalCpc() {
        return totalCpc;
    }

    public float getTotalCpe() {
        return totalCpe;
    }

    public float getTotalFare() {
        return totalFare;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAdvantage(Trailer advantage) {
        this.advantage = advantage;
    }

    public void setBookingFare(float bookingFare) {
        this.bookingFare = bookingFare;
    }

    public void setCommission(float commission) {
        this.commission = commission;
    }

    public void setCpe(Cost cpe) {
        this.cpe = cpe;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setFare(Trailer fare) {
        this.fare = fare;
    }

    public void setLocator(String locator) {
        this.locator = locator;
    }

    public void setPrices(Cost prices) {
        this.prices = prices;
    }

    public void setRestriction(Trailer restriction) {
        this.restriction = restriction;
    }

    public void setTotalCpc(float totalCpc) {
        this.totalCpc = totalCpc;
    }

    public void setTotalCpe(float totalCpe) {
        this.totalCpe = totalCpe;
    }

    public void setTotalFare(float totalFare) {
        this.totalFare = totalFare;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

}
