/*
 * Describes one bookable fare: a Trailer code and description plus currency, per-passenger prices,
 * cpc and cpe cost tables, restriction, accommodation and float totals. Fares sort by booking
 * fare. Two fares are equal only when code, accommodation and restriction all match, while
 * isCompatible compares the code alone. FareCategory relies on this ordering when it files fares
 * into its sorted offer and official lists.
 */
package com.daltetra.balearia.data.model;

import java.io.Serializable;

import lib.common.util.model.Trailer;

public class Fare extends Trailer implements Serializable {

	public static final String NON_CANCELABLE_RESTRICTION = "F0";
	private String conditions;
	private String type;

	// Tarifas
	private String currency;
	/**
	 * Per-passenger, trailer and vehicle amounts. The matching summed values are kept separately
	 * as the float totals below.
	 */
	private Cost prices;

	//Estado
	private Restriction restriction;
	private Accommodation accommodation;

	//Infos Extras;
	private Cost cpc;
	private Cost cpe;

	//Final
	private float bookingFare;
	private float commission;
	private float discount;
	private float totalCpc;
	private float totalCpe;
	private float totalFare;
	private String text;

	/**
	 * Code and description are held by the Trailer superclass, and getCode reads the code back.
	 */
	public Fare(String code, String description) {
		super(code, description);
	}

	/**
	 * Este metodo retorna verdadeiro se a tarifa permitir seguro
	 *
	 * @return boolean
	 */
	public boolean canInsure() {
		return !restriction.equals(NON_CANCELABLE_RESTRICTION);
	}

	@Override
	public int compareTo(Trailer other) {
		// Collections.sort is stable, so when FareCategory sorts fares with equal booking fares
		// they keep their insertion order.
		if (other instanceof Fare) {
			// Sorts ascending by booking fare, cents included.
			return other != null ? Float.compare(bookingFare, ((Fare) other).getBookingFare()) : -1;
		}
		// Any object that is not a Fare is ordered by Trailer's own comparison.
		return super.compareTo(other);
	}

	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (other instanceof Fare) {
			Fare fare = (Fare) other;
			// A null code, accommodation or restriction on this fare makes it unequal even to
			// itself. For example, two fares with code "X" and the same accommodation but no
			// restriction compare as not equal.
			return (getCode() != null && getCode().equals(fare.getCode()))
					&& (accommodation != null && accommodation.equals(fare.accommodation))
					&& (restriction != null && restriction.equals(fare.restriction));
		} else {
			// Objects that are not Fares are judged by Trailer's equality.
			return super.equals(other);
		}
	}

	public Accommodation getAccommodation() {
		return accommodation;
	}

	public float getBookingFare() {
		return bookingFare;
	}

	public float getCommission() {
		return commission;
	}

	public String getConditions() {
		return conditions;
	}

	public Cost getCpc() {
		return cpc;
	}

	public Cost getCpe() {
		return cpe;
	}

	public String getCurrency() {
		return currency;
	}

	public float getDiscount() {
		return discount;
	}

	public Cost getPrices() {
		return prices;
	}

	public Restriction getRestriction() {
		return restriction;
	}

	public String getText() {
		return text;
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

	public String getType() {
		return type;
	}

	/**
	 * Check if the two Fares have the same code
	 *
	 * @param otherFare other Fare to compare
	 * @return true or false
	 */
	public boolean isCompatible(Fare otherFare) {
		// A null code here or a null otherFare throws, and the catch turns that into false. For
		// example, a fare without a code is compatible with nothing.
		try {
			return getCode().equals(otherFare.getCode());
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isOfficial() {
		return equals("RTN") || equals("NOR");
	}

	public void setAccommodation(Accommodation accommodation) {
		this.accommodation = accommodation;
	}

	public void setBookingFare(float bookingFare) {
		this.bookingFare = bookingFare;
	}

	public void setCommission(float commission) {
		this.commission = commission;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public void setCpc(Cost cpc) {
		this.cpc = cpc;
	}

	public void setCpe(Cost cpe) {
		this.cpe = cpe;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public void setPrices(Cost prices) {
		this.prices = prices;
	}

	public void setRestriction(Restriction restriction) {
		this.restriction = restriction;
	}

	public void setText(String text) {
		this.text = text;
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

	public void setType(String type) {
		this.type = type;
	}
}
