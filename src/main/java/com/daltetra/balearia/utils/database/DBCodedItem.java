/*
 * Stores a generic code and description pair from a Trailer in the shared CodedItems table. The
 * source list is tagged by table name and language, so several lists can live in one table.
 */
package com.daltetra.balearia.utils.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import lib.common.util.model.Trailer;

@Table(name = "CodedItems")
public class DBCodedItem extends Model {

	@Column(index = true, name = "item_id")
	private String id;
	@Column(name = "item_desc")
	private String desc;
	@Column(index = true, name = "language")
	private String language;
	/**
	 * Indexed together with item_id and language. Queries are expected to filter on table_name so
	 * that codes from different lists do not mix.
	 */
	@Column(index = true, name = "table_name")
	private String table;

	public DBCodedItem() {
		super();
	}

	public DBCodedItem(Trailer trailer, String tableName, String language) {
		super();
		this.id = trailer.getCode();
		this.desc = trailer.getDescription();
		this.table = tableName;
		this.language = language;
	}

	public String getItemDesc() {
		return this.desc;
	}

	public String getItemId() {
		return this.id;
	}

}
