/*
 * Holds a growable list of dates and serves as a calendar picker filter that lets a day be chosen
 * only if some stored date falls on it.
 */
package com.daltetra.balearia.data.model;

import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import core.shared.util.CollectionUtils;

import org.apache.commons.lang3.time.DateUtils;

public class AvailableDates implements CalendarPickerView.DateSelectableFilter {

    private List<Date> dates = new ArrayList<>();

    public List<Date> addAll(AvailableDates newDates) {
        dates.addAll(newDates.getDates());
        return dates;
    }

    public void addDate(Date date) {
        dates.add(date);
    }

    public List<Date> getDates() {
        return dates;
    }

    /**
     * Matches by calendar day through DateUtils.isSameDay, so a stored 09:00 entry makes any time
     * on that day selectable; a null date is never selectable.
     */
    @Override
    public boolean isDateSelectable(Date date) {

        if (dates != null && date != null) {
            for (Date availableDate : dates) {
                if (DateUtils.isSameDay(availableDate, date)) {
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    public boolean isEmpty(){
          return CollectionUtils.isEmpty(dates);
    }

    /**
     * Removal uses Date.equals, so it needs the exact same millisecond, unlike the day-level match
     * in isDateSelectable.
     */
    public List<Date> remove(Date date) {
        dates.remove(date);
        return dates;
    }
}
