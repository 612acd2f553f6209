/*
 * One fare as it arrives with journey data: condition and description text, currency, restriction,
 * per-passenger prices and cpc and cpe cost tables. Its amounts sit in the nested Import object.
 * Field names follow the JSON keys, with only the amounts renamed through an annotation.
 * JourneyInfo holds a list of these, and JourneyAccomodation holds the JourneyInfo lists.
 */
package com.daltetra.balearia.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JourneyFare implements Serializable {
	public static final String NON_CANCELABLE_RESTRICTION = "F0";
	private String cond;
	private Cost cpc;
	private Cost cpe;
	private String currency;
	private String desc;
	/**
	 * "import" is a Java keyword and cannot name a field, so the JSON key is mapped to fareImport.
	 */
	@SerializedName("import")
	private Import fareImport;
	private String id;
	private Cost prices;
	private Restriction restriction;
	private String text;
	private String type;

	/**
	 * Este metodo retorna verdadeiro se a tarifa permitir seguro
	 *
	 * @return boolean
	 */
	public boolean canInsure() {
		return !restriction.equals(NON_CANCELABLE_RESTRICTION);
	}

	public String getCond() {
		return cond;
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

	public String getDesc() {
		return desc;
	}

	public Import getFareImport() {
		return fareImport;
	}

	public String getId() {
		return id;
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

	public String getType() {
		return type;
	}

	public void setCond(String cond) {
		this.cond = cond;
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

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFareImport(Import fareImport) {
		this.fareImport = fareImport;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The fare amounts as doubles: booking, commission, cpc, cpe, discount and fare. They
	 * correspond to the float totals that Fare keeps, so copying them into a Fare narrows them
	 * from double to float.
	 */
	public class Import implements Serializable {
		private double booking;
		private double commission;
		private double cpc;
		private double cpe;
		private double discount;
		private double fare;

		public double getBooking() {
			return booking;
		}

		public double getCommission() {
			return commission;
		}

		public double getCpc() {
			return cpc;
		}

		public double getCpe() {
			return cpe;
		}

		public double getDiscount() {
			return discount;
		}

		public double getFare() {
			return fare;
		}

		public void setBooking(double booking) {
			this.booking = booking;
		}

		public void setCommission(double commission) {
			this.commission = commission;
		}

		public void setCpc(double cpc) {
			this.cpc = cpc;
		}

		public void setCpe(double cpe) {
			this.cpe = cpe;
		}

		public void setDiscount(double discount) {
			this.discount = discount;
		}

		public void setFare(double fare) {
			this.fare = fare;
		}
	}

}
