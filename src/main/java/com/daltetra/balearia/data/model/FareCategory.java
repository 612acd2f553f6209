/*
 * Groups the fares for one category into two sorted lists, official fares and offers, chosen by
 * Fare.isOfficial. The lists keep only cheaper duplicates of a code. Categories order first by
 * their official fare and then by their first offer. One selected fare is tracked and passed on to
 * both lists. clearFares resets the lists and the selection together.
 */
package com.daltetra.balearia.data.model;

import java.util.Collections;

import sap.core.helper.model.ItemList;
import lib.common.util.model.Trailer;

public class FareCategory extends Trailer {
	private ItemList<Fare> offerFares = new ItemList<>();
	private ItemList<Fare> officialFares = new ItemList<>();
	private Fare selectedFare;

	public FareCategory(String code, String description) {
		super(code, description);
	}

	private void addOffer(Fare offer) {
		// Removes each listed fare with the same code, ignoring case, that costs more than the new
		// one. The index is not advanced after a removal, because the next element has shifted
		// into that slot. For example, with [X at 50], adding X at 40 leaves [X at 40], while
		// adding X at 60 keeps both entries.
		for (int index = 0; index < offerFares.size(); ) {
			Fare f = offerFares.get(index);
			if (f.getCode().equalsIgnoreCase(offer.getCode()) && f.getBookingFare() > offer.getBookingFare()) {
				offerFares.remove(index);
				continue;
			}
			index++;
		}
		offerFares.add(offer);
		// Re-sorting after each insert keeps the list ascending by booking fare.
		Collections.sort(offerFares);
	}

	private void addOfficialFare(Fare fare) {
		for (int index = 0; index < officialFares.size(); ) {
			Fare f = officialFares.get(index);
			if (f.getCode().equalsIgnoreCase(fare.getCode()) && f.getBookingFare() > fare.getBookingFare()) {
				officialFares.remove(index);
				continue;
			}
			index++;
		}
		officialFares.add(fare);
		Collections.sort(officialFares);
		// The first official fare to arrive is selected at once.
		if (officialFares.size() == 1) {
			officialFares.selectAt(0);
		}
	}

	public void addFare(Fare fare) {
		if (fare == null) {
			return;
		}
		if (fare.isOfficial()) {
			addOfficialFare(fare);
		} else {
			addOffer(fare);
		}
	}

	public void clearFares() {
		offerFares.clear();
		officialFares.clear();
		selectedFare = null;
	}

	@Override
	public int compareTo(Trailer other) {
		try {
			if (other instanceof FareCategory) {
				FareCategory otherCategory = (FareCategory) other;
				// getOfficialFare is the head of the sorted official list. A category that has one
				// sorts before a category without one. When neither has one, their first offers
				// are compared.
				Fare officialFare = getOfficialFare();
				Fare otherOfficialFare = otherCategory.getOfficialFare();
				if (officialFare == null) {
					return otherOfficialFare != null ? 1 : getOffers().get(0).compareTo(otherCategory.getOffers().get(0));
				} else {
					return otherOfficialFare == null ? -1 : officialFare.compareTo(otherOfficialFare);
				}
			}
			return super.compareTo(other);
		} catch (Exception e) {

			// Any failure, such as reading the first offer of an empty list, orders this category
			// first.
			return -1;
		}
	}

	public int getOfferCount() {
		return offerFares.size();
	}

	public ItemList<Fare> getOffers() {
		return offerFares;
	}

	public Fare getOfficialFare() {
		return officialFares.first();
	}

	public Fare getSelectedFare() {
		return selectedFare;
	}

	public boolean hasOffers() {
		return !offerFares.isEmpty();
	}

	public boolean hasOfficialFares() {
		return !officialFares.isEmpty();
	}

	public void setSelectedFare(Fare selectedFare) {
		this.selectedFare = selectedFare;
		// The fare is offered to both lists, since it is not known which list holds it.
		offerFares.select(selectedFare);
		officialFares.select(selectedFare);
	}
}
