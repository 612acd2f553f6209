/*
 * A price table with one amount for each passenger type plus trailer and vehicle amounts. It has
 * no setters, so the values can only be read through these methods.
 */
package com.daltetra.balearia.data.model;

import java.io.Serializable;

public class Cost implements Serializable {
	private double adult;
	private double child;
	private double infant;

	private double trailer;
	private double vehicle;

	/**
	 * BABY reads the infant amount, and any other type gives 0.0. A null type throws
	 * NullPointerException at the switch.
	 */
	public double getPassengerAmount(Passenger.Type type) {
		switch (type) {
			case ADULT:
				return adult;
			case CHILD:
				return child;
			case BABY:
				return infant;
			default:
				return 0.0;
		}
	}

	public double getTrailerAmount() {
		return trailer;
	}

	public double getVehicleAmount() {
		return vehicle;
	}
}
