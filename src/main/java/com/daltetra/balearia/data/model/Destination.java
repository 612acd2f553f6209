/*
 * A plain mutable holder for one destination: its id and name, an origin id, and string lists of
 * accommodations and accommodation categories.
 */
package com.daltetra.balearia.data.model;

import java.util.List;

public class Destination {

	/**
	 * The setters keep the caller's list itself and make no copy. Later changes to that list show
	 * through these getters, and a list that was never set reads as null.
	 */
	private List<String> accommodationCategories;
	private List<String> accommodations;
	private String destinationId;
	private String destinationName;
	private String originId;

	public List<String> getAccommodationCategories() {
		return accommodationCategories;
	}

	public List<String> getAccommodations() {
		return accommodations;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public String getOriginId() {
		return originId;
	}

	public void setAccommodationCategories(List<String> accommodationCategories) {
		this.accommodationCategories = accommodationCategories;
	}

	public void setAccommodations(List<String> accommodations) {
		this.accommodations = accommodations;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public void setOriginId(String originId) {
		this.originId = originId;
	}
}
