package com.daltetra.balearia.data.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import core.lib.util.DateFormatter;

public class JourneyDate implements Serializable {
	private String date;
	private String time;

	public String getDate() {
		return date;
	}

	/**
	 * Returns the date combined with the "HHmm" time, or null when either is missing or the time is not four characters long.
	 */
	public Date getDateFormat() {
		if (!TextUtils.isEmpty(date)) {
			Date dateFormat = DateFormatter.parse(date);
			if (!TextUtils.isEmpty(time) && time.length() == 4) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(dateFormat);
				// time is split as HHmm, e.g. "0915" gives 9 and 15. Any non-digit character
				// throws NumberFormatException.
				calendar.set(Calendar.HOUR, Integer.parseInt(time.substring(0, 2)));
				calendar.set(Calendar.MINUTE, Integer.parseInt(time.substring(2)));

				return calendar.getTime();
			}
		}
		return null;
	}

	public String getTime() {
		return time;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
