/*
 * Keeps a saved passenger in the HistoryPassengers table, flattening the Passenger model and its
 * identification card into columns. Booleans are stored as ints, 1 for true and 0 for false, and
 * dates are stored as epoch milliseconds. The getters turn these back into booleans and Date
 * objects. With a null passenger, the constructor leaves every field at its default: strings
 * empty, ints 0, cardExpirationDate 0 and birthDate null.
 */
package com.daltetra.balearia.utils.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.daltetra.balearia.data.model.Passenger;

import java.util.Date;

@Table(name = "HistoryPassengers")
public class DBHistoryPassenger extends Model {
	@Column(name = "nationality")
	protected String nationality = "";
	@Column(name = "municipality")
	protected String municipality = "";
	@Column(name = "residentDocumentType")
	protected String residentDocumentType = "";
	@Column(name = "documentNumber")
	protected String documentNumber = "";
	/**
	 * A primitive long, so a missing expiration date stays 0. getCardExpirationDate then returns
	 * the epoch instant, not null.
	 */
	@Column(name = "cardExpirationDate")
	protected long cardExpirationDate;
	/**
	 * A boxed Long, so a missing birth date stays null. getBirthDate turns this into a null Date.
	 */
	@Column(name = "birthDate")
	protected Long birthDate;
	@Column(name = "hasResidentAdvantage")
	protected int hasResidentAdvantage;
	@Column(name = "hasExtendedFamilyAdvantage")
	protected int hasExtendedFamilyAdvantage;
	@Column(name = "extendedFamilyDocumentNumber")
	protected String extendedFamilyDocumentNumber;
	@Column(name = "unlimitedExpirationDate")
	protected int unlimitedExpirationDate;
	@Column(name = "type")
	protected String type = "";

	/**
	 * Name and both surnames are indexed, which supports lookups of stored passengers by person.
	 */
	@Column(index = true, name = "name")
	protected String name = "";

	@Column(index = true, name = "firstSurname")
	protected String firstSurname = "";

	@Column(index = true, name = "secondSurname")
	protected String secondSurname = "";

	@Column(name = "idCardNumber")
	protected String idCardNumber = "";

	@Column(name = "idCardType")
	protected String idCardType = "";

	@Column(name = "gender")
	protected String gender = "";

	public DBHistoryPassenger() {

	}

	public DBHistoryPassenger(Passenger passenger) {
		if (passenger != null) {
			// Expects a non-null type and identification card, because both are dereferenced
			// without checks. Only the card's expiration date and the birth date are null-checked.
			this.type = passenger.getType().getCode();
			this.name = passenger.getName();
			this.firstSurname = passenger.getFirstSurname();
			this.secondSurname = passenger.getSecondSurname();
			this.idCardNumber = passenger.getIdentificationCard()
					.getReferenceNumber();
			this.idCardType = passenger.getIdentificationCard()
					.getDocumentType();
			if (passenger.getIdentificationCard().getExpirationDate() != null) {
				this.cardExpirationDate = passenger.getIdentificationCard()
						.getExpirationDate().getTime();
			}
			this.gender = passenger.getGender();
			if (passenger.getBirthDate() != null)
				this.birthDate = passenger.getBirthDate().getTime();
			this.nationality = passenger.getNationality();
			this.hasResidentAdvantage = passenger.hasResidentAdvantage() ? 1
					: 0;
			this.municipality = passenger.getMunicipality();
			this.residentDocumentType = passenger.getResidentDocumentType();
			this.hasExtendedFamilyAdvantage = passenger
					.hasExtendedFamilyAdvantage() ? 1 : 0;
			this.extendedFamilyDocumentNumber = passenger
					.getExtendedFamilyDocumentNumber();
			this.documentNumber = passenger.getDocumentNumber();
			// The card's unlimited-expiration flag is copied as 1 or 0, so it can be read back
			// through isUnlimitedExpirationDate.
			this.unlimitedExpirationDate = passenger.getIdentificationCard()
					.isUnlimitedExpirationDate() ? 1 : 0;
		}
	}

	public Date getBirthDate() {
		try {
			// If birthDate is null, unboxing throws, and the catch returns null instead.
			return new Date(birthDate.longValue());
		} catch (Exception e) {
			return null;

		}
	}

	public Date getCardExpirationDate() {
		return new Date(cardExpirationDate);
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

	public String getGender() {
		return gender;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public String getIdCardType() {
		return idCardType;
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

	public String getResidentDocumentType() {
		return residentDocumentType;
	}

	public String getSecondSurname() {
		return secondSurname;
	}

	public String getType() {
		return type;
	}

	public boolean hasExtendedFamilyAdvantage() {
		// Compares with 1, while isUnlimitedExpirationDate tests for a value other than 0. The two
		// agree for the 0 or 1 values this class writes.
		return hasExtendedFamilyAdvantage == 1;
	}

	public boolean hasResidentAdvantage() {
		return hasResidentAdvantage == 1;
	}

	public boolean isUnlimitedExpirationDate() {
		return unlimitedExpirationDate != 0;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnlimitedExpirationDate(boolean unlimitedExpirationDate) {
		this.unlimitedExpirationDate = unlimitedExpirationDate ? 1 : 0;
	}

}
