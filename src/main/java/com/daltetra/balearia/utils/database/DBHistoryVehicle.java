/*
 * Stores a vehicle used before as an ActiveAndroid row in the HistoryVehicles table. Category
 * code, brand, model and plate are kept as indexed string columns. A row is built from a Vehicle
 * when saving and read back through the getters.
 */
package com.daltetra.balearia.utils.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.daltetra.balearia.data.model.Vehicle;

@Table(name = "HistoryVehicles")
public class DBHistoryVehicle extends Model {

	@Column(index = true, name = "category")
	private String category;
	@Column(index = true, name = "brand")
	private String brand;
	@Column(index = true, name = "model")
	private String model;
	@Column(index = true, name = "registrationNumber")
	private String registrationNumber;

	/**
	 * ActiveAndroid needs the no-argument constructor to create rows when loading them from the
	 * table.
	 */
	public DBHistoryVehicle() {
		super();
	}

	public DBHistoryVehicle(Vehicle vehicle) {
		super();
		// Only the category code is stored; vehicle.getCategory() must be non-null.
		this.category = vehicle.getCategory().getCode();
		this.brand = vehicle.getBrand();
		this.model = vehicle.getModel();
		// The plate is stored in the column named registrationNumber.
		this.registrationNumber = vehicle.getPlate();
	}

	public String getBrand() {
		return this.brand;
	}

	public String getCategory() {
		return this.category;
	}

	public String getModel() {
		return this.model;
	}

	public String getRegistrationNumber() {
		return this.registrationNumber;
	}

}
