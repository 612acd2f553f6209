/*
 * Stores one vehicle entry in the Vehicles table as category code, brand, model and message. All
 * four columns are indexed, so filtering by category, then brand, then model stays indexed.
 */
package com.daltetra.balearia.utils.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.daltetra.balearia.data.model.Vehicle;

@Table(name = "Vehicles")
public class DBVehicle extends Model {

	@Column(index = true, name = "category")
	private String category;
	@Column(index = true, name = "brand")
	private String brand;
	@Column(index = true, name = "model")
	private String model;
	@Column(index = true, name = "message")
	private String message;

	public DBVehicle() {
		super();
	}

	public DBVehicle(Vehicle vehicle) {
		super();
		// Only the category's code is kept, and vehicle.getCategory() must be non-null.
		this.category = vehicle.getCategory().getCode();
		this.brand = vehicle.getBrand();
		this.model = vehicle.getModel();
		this.message = vehicle.getMessage();
	}

	public String getBrand() {
		return this.brand;
	}

	public String getCategory() {
		return this.category;
	}

	public String getMessage() {
		return this.message;
	}

	public String getModel() {
		return this.model;
	}

}
