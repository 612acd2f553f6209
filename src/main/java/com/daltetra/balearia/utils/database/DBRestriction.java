/*
 * Stores one restriction per language in the Restrictions table, with its code, description and
 * name. Lookups use the indexed item_id and language columns.
 */
package com.daltetra.balearia.utils.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.daltetra.balearia.data.model.Restriction;

@Table(name = "Restrictions")
public class DBRestriction extends Model {

	@Column(index = true, name = "item_id")
	private String id;
	@Column(name = "item_desc")
	private String desc;
	@Column(index = true, name = "language")
	private String language;
	/**
	 * Unlike the other columns here, name is not indexed, so searching by it scans the table.
	 */
	@Column(name = "name")
	private String name;

	public DBRestriction() {
		super();
	}

	public DBRestriction(Restriction restriction, String language) {
		super();
		this.id = restriction.getCode();
		this.desc = restriction.getDescription();
		this.name = restriction.getName();
		this.language = language;
	}

	public String getItemDesc() {
		return this.desc;
	}

	public String getItemId() {
		return this.id;
	}

	public String getItemName() {
		return this.name;
	}
}
