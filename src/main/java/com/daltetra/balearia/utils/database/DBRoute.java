/*
 * Stores a route as origin and destination codes with their descriptions in the Routes table. The
 * route's accommodation codes are packed into one comma-separated text column. getOrigin and
 * getDestination rebuild Trailer pairs, and getAccommodations splits the text back into a list.
 */
package com.daltetra.balearia.utils.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.daltetra.balearia.data.model.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import lib.common.util.model.Trailer;

@Table(name = "Routes")
public class DBRoute extends Model {

	@Column(index = true, name = "origin")
	private String origin;
	@Column(name = "originName")
	private String originDescription;
	@Column(index = true, name = "destination")
	private String destination;
	@Column(name = "destinationName")
	private String destinationDescription;
	@Column(name = "accommodations")
	private String accommodations;

	public DBRoute() {
		super();
	}

	public DBRoute(Route route) {
		super();
		this.origin = route.origin.getCode();
		this.originDescription = route.origin.getDescription();
		this.destination = route.destination.getCode();
		this.destinationDescription = route.destination.getDescription();
		// Joins the codes with commas, with no leading comma: the codes A and B give "A,B", and an
		// empty list gives "".
		String separator = "";
		this.accommodations = "";
		for (String accommodation : route.accommodations) {
			this.accommodations += separator + accommodation;
			separator = ",";
		}
	}

	public List<String> getAccommodations() {
		List<String> list = new ArrayList<>();
		// StringTokenizer skips empty tokens, so "" gives an empty list. A code that itself
		// contained a comma would come back as two entries.
		StringTokenizer st = new StringTokenizer(this.accommodations, ",");
		while (st.hasMoreElements()) {
			list.add(st.nextToken());
		}
		return list;
	}

	public Trailer getDestination() {
		return new Trailer(this.destination, this.destinationDescription);
	}

	public Trailer getOrigin() {
		return new Trailer(this.origin, this.originDescription);
	}
	
}
