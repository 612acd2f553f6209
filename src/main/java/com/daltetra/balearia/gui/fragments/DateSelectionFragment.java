/*
 * Drives a calendar screen where the user picks one date for a one-way trip, or a departure and a
 * return date for a round trip, and reports each pick to the host activity through
 * DateSelectionListener. onCreateView reads the trip type from the arguments and binds the header
 * views. It then spans the calendar over the next twelve months, installs a cell decorator and
 * routes selections into onDateClicked. setAvailableDates needs the view to exist, because it
 * rebuilds calendarView; it stores both availability lists and makes only departure dates
 * selectable. On round trips awaitingReturnSelection alternates clicks between departure and
 * return: after a departure pick the filter becomes return dates from that day on, and after a
 * return pick it goes back to departure dates with both dates kept selected.
 */
package com.daltetra.balearia.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.AvailableDates;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.gui.components.CalendarHeaderView;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import core.lib.app.tracking.Analytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date selection screen.
 * <p>
 * It uses {@link CalendarPickerView} with cell decorators to show the necessary information about
 * each date. {@see CalendarCellDecorator}.
 */
public class DateSelectionFragment extends Fragment {

    /**
     * Host activity, cast in onAttach and cleared in onDetach; every callback site checks it for
     * null.
     */
    private DateSelectionListener listener;

    /**
     * Looked up by hand in onCreateView rather than through the binder, so unbind does not clear
     * it.
     */
    private CalendarPickerView calendarView;
    @BindView(R.id.viewDeparture)
    CalendarHeaderView viewDeparture;
    @BindView(R.id.viewReturn)
    CalendarHeaderView viewReturn;

    /**
     * Both lists stay null until setAvailableDates runs; selectDates skips a date whose list is
     * still null.
     */
    private AvailableDates departureAvailableDates;
    private AvailableDates returnAvailableDates;

    /**
     * Read from the fragment arguments; ROUND_TRIP gives RANGE mode and a visible return header,
     * any other value gives SINGLE mode.
     */
    private BookingQuery.Type tripType;
    /**
     * Set on a round-trip departure pick; while non-null, initCalendar selects it again after
     * rebuilding.
     */
    private Date departureDate;
    /**
     * When true the next round-trip click is taken as the departure; it starts true and flips on
     * each round-trip click.
     */
    private boolean awaitingReturnSelection;
    /**
     * Index 0 holds the departure and index 1 the return; it is cleared once it holds two entries,
     * so the next click starts a new pair.
     */
    private List<Date> selectedDates;
    private Unbinder unbinder;
    /**
     * Header dates use a two-digit day and month and a four-digit year, separated by slashes.
     */
    private DateFormat dateFormat;
    List<CalendarCellDecorator> decorators;

    /**
     * Sets the available dates.
     * @param departureDates Departure dates available for the selected route
     * @param returnDates Return dates available for the selected route
     */
    public void setAvailableDates(AvailableDates departureDates, AvailableDates returnDates) {
        // The return list is kept for later, and only departure dates are selectable at first.
        departureAvailableDates = departureDates;
        returnAvailableDates = returnDates;
        applySelectableDates(departureDates);
    }

    /**
     * Apply filter to the calendar with the selectable dates.
     * @param dates Selectable dates.
     */
    private void applySelectableDates(AvailableDates dates) {
        // Applies the filter and then rebuilds the calendar, so the selection mode and any
        // departure date are set again.
        calendarView.setDateSelectableFilter(dates);
        initCalendar();
    }

    /**
     * The CalendarPickerView requires to know what will be the first month shown and the last one.
     * Here it goes from today up to a year from now.
     */
    private void initCalendar()
    {
        // Last month shown: one year from now
        Calendar nextYear = Calendar.getInstance();
        // The range ends twelve months after now: opened in month M, the last month shown is M of
        // the following year.
        nextYear.add(Calendar.MONTH, 12);

        Date today = new Date();
        // Both branches build the same range and mode; only this one selects departureDate again,
        // so it stays shown after a filter change.
        if (departureDate != null) {
            CalendarPickerView.FluentInitializer input =
                calendarView.init(today, nextYear.getTime(),Locale.getDefault());
            CalendarPickerView.SelectionMode
                mode = tripType == BookingQuery.Type.ROUND_TRIP ? CalendarPickerView.SelectionMode.RANGE : CalendarPickerView.SelectionMode.SINGLE;
            input.inMode(mode);
            input.withSelectedDate(departureDate);
        } else {
            CalendarPickerView.FluentInitializer input =
                calendarView.init(today, nextYear.getTime(),Locale.getDefault());
            CalendarPickerView.SelectionMode
                mode = tripType == BookingQuery.Type.ROUND_TRIP ? CalendarPickerView.SelectionMode.RANGE : CalendarPickerView.SelectionMode.SINGLE;
            input.inMode(mode);
        }
    }

    /**
     * Set the selection headers.
     */
    private void setupHeaders()
    {
        // First header - Departure
        viewDeparture.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.skobeloff));
        // The departure header starts highlighted with white text; on round trips the return
        // header starts white with black text.
        viewDeparture.setDate(getString(R.string.home_dateSelection_departure));
        viewDeparture.setColorDate(R.color.white);
        if (tripType == BookingQuery.Type.ROUND_TRIP) {
            viewReturn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            viewReturn.setDate(getString(R.string.home_dateSelection_return));
            viewReturn.setColorDate(R.color.black);
        }
        // One way: no return header
        else
        {
            // One-way trips hide the return header; setReturnHeader is only reached on the
            // round-trip path.
            viewReturn.setVisibility(View.GONE);
        }
    }

    /**
     * Filter the calendar those dates before one date.
     * @param date Date reference
     * @param dates Dates to filter.
     */
    private void filterPastDates(Date date,AvailableDates dates) {
        // Works on a copy so the stored list keeps all its dates, and it loops over the original
        // while removing from the copy. With a departure on the 10th and return dates on the 8th,
        // 10th and 12th, the 10th and 12th remain, because before() is strict.
        AvailableDates modifiedDates = new AvailableDates();
        modifiedDates.addAll(dates);
        for (Date searchDate : dates.getDates()) {
            if (searchDate.before(date)) {
                modifiedDates.remove(searchDate);
            }
        }
        applySelectableDates(modifiedDates);
    }

    /**
     * If you press a date in the calendar and you press it.
     */
    private void onDateClicked(Date date)
    {
        try {
            if (tripType == BookingQuery.Type.ROUND_TRIP) {
                // After a full pair, the next click starts over: the list is emptied before the
                // departure is inserted at index 0.
                if (selectedDates.size() == 2) {
                    selectedDates.clear();
                }
                // Round trip: the user has clicked on the DEPARTURE date
                if (awaitingReturnSelection) {
                    // Reset information about first and second date
                    resetHeaders();
                    // Clearing the flag makes the next click count as the return.
                    awaitingReturnSelection = false;
                    // The departure is read from the picker's own selection, not from the
                    // clicked-date argument.
                    departureDate = calendarView.getSelectedDates().get(0);
                    selectedDates.add(0, departureDate);
                    if (listener != null) {
                        listener.onDatesSelected(selectedDates);
                        // false tells the host the selection is not complete yet.
                        listener.onSelectionComplete(false);
                    }
                    setDepartureHeader(departureDate);
                    // Return dates before the departure become unselectable; this also rebuilds
                    // the calendar, which selects departureDate again.
                    filterPastDates(departureDate, returnAvailableDates);
                }
                // Round trip: the user has clicked on the RETURN date
                else if (listener != null) {
                    // Setting the flag back makes the next click a new departure; this branch only
                    // runs when a listener is attached.
                    awaitingReturnSelection = true;
                    // Add return date
                    selectedDates.add(1, calendarView.getSelectedDates()
                        .get(calendarView.getSelectedDates().size() - 1));
                    // The return date is the last entry of the picker's selection, the end of the
                    // range.
                    setReturnHeader(
                        calendarView.getSelectedDates()
                            .get(calendarView.getSelectedDates().size() - 1));
                    listener.onDatesSelected(selectedDates);
                    listener.onSelectionComplete(true);
                    // Departure dates become selectable again, while both chosen dates stay
                    // selected through selectedDates.
                    showSelectableDates(departureAvailableDates);
                }
            } else {
                // One-way: the picker's selection goes to the host as is, and the header shows its
                // first entry.
                if (listener != null) {
                    listener.onDatesSelected(calendarView.getSelectedDates());
                    setDepartureHeader(calendarView.getSelectedDates().get(0));
                    listener.onSelectionComplete(true);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reset header information
     */
    private void resetHeaders()
    {
        // Puts the departure header back to its first, highlighted state and clears both titles;
        // the return header's colours are left as they are.
        viewDeparture.setTitle("");
        viewDeparture.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.skobeloff));
        viewDeparture.setDate(getString(R.string.home_dateSelection_departure));
        viewDeparture.setColorDate(R.color.white);
        viewDeparture.hideTitle();

        viewReturn.setTitle("");
        viewReturn.setDate(getString(R.string.home_dateSelection_return));
        viewReturn.hideTitle();
    }

    /**
     * Shows the calendar on a date selectable list
     * @param newDates Selectable dates
     */
    private void showSelectableDates(AvailableDates newDates) {
        // Unlike initCalendar, this preselects every date in selectedDates rather than only
        // departureDate.
        calendarView.setDateSelectableFilter(newDates);

        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.MONTH, 12);

        CalendarPickerView.FluentInitializer
            input = calendarView.init(new Date(), nextYear.getTime(), Locale.getDefault());
        CalendarPickerView.SelectionMode
            mode = tripType == BookingQuery.Type.ROUND_TRIP ? CalendarPickerView.SelectionMode.RANGE : CalendarPickerView.SelectionMode.SINGLE;
        input.inMode(mode);
        input.withSelectedDates(selectedDates);
    }

    /**
     * Se mostria el banner de salida
     * @param date Date
     */
    private void setDepartureHeader(Date date) {
        // After a departure pick the departure header turns white with black text and the return
        // header becomes highlighted, marking the return as the next step.
        viewReturn.setColorDate(R.color.white);
        viewReturn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.skobeloff));
        viewDeparture.setColorDate(R.color.black);
        viewDeparture.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        viewDeparture.setTitle(getString(R.string.home_dateSelection_departure));
        viewDeparture.setDate(dateFormat.format(date));
    }

    /**
     * Se muestra el banner de llegada
     * @param date Date
     */
    private void setReturnHeader(Date date) {
        // After a return pick both headers show black date text; the departure background stays
        // white from setDepartureHeader.
        viewDeparture.setColorDate(R.color.black);
        viewReturn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        viewReturn.setTitle(getString(R.string.home_dateSelection_return));
        viewReturn.setDate(dateFormat.format(date));
        viewReturn.setColorDate(R.color.black);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try {
            // The host activity must implement DateSelectionListener, or attaching fails with
            // ClassCastException.
            listener = (DateSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CallbacksListener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Analytics.trackScreen("calendario");
        View rootView =
            inflater.inflate(R.layout.fragment_date_selection, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Requires arguments whose "__args_form_booking" entry holds a BookingQuery.Type.
        tripType = (BookingQuery.Type) getArguments().getSerializable("__args_form_booking");
        selectedDates = new ArrayList<>();
        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Selection state is reset each time the view is created, so a recreated view starts at a
        // departure pick.
        awaitingReturnSelection = true;
        departureDate = null;
        // Must be assigned before initCalendar, which uses it.
        calendarView = (CalendarPickerView) rootView.findViewById(R.id.calendar_view);
        setupHeaders();
        initCalendar();

        decorators = new ArrayList<>();
        decorators.add(new CalendarCellDecorator() {
            @Override
            public void decorate(CalendarCellView cellView, Date date)
            {
                final int textColor;
                // Cells outside the current month are painted white on white so they vanish. A
                // cell counts as selected if the view says so, if it equals getSelectedDate(), or
                // if it equals the last entry of getSelectedDates().
                if (cellView.isCurrentMonth()) {
                    // Dates not shown as selected
                    if (!cellView.isSelected() && (
                        !(calendarView.getSelectedDate() != null && calendarView.getSelectedDate()
                            .equals(date)) && !(calendarView.getSelectedDates().size() > 0
                            && calendarView.getSelectedDates()
                            .get(calendarView.getSelectedDates().size() - 1) != null
                            && calendarView.getSelectedDates()
                            .get(calendarView.getSelectedDates().size() - 1)
                            .equals(date)))) {
                        // An unselected today cell only gets a background and returns early, so
                        // its text colour is left unchanged.
                        if (cellView.isToday()) {
                            // The text color is left untouched here
                            cellView.setBackgroundResource(R.color.fondo_color);
                            return;
                        } else {
                            // Non-selectable days get placeholder text on white; selectable days
                            // get default text on a transparent background.
                            if (!cellView.isSelectable()) {
                                // WHITE
                                cellView.setBackgroundResource(R.color.white);
                                textColor = getResources().getColor(R.color.text_color_placeholder);
                            } else {
                                // TRANSPARENT
                                cellView.setBackgroundResource(android.R.color.transparent);
                                textColor = getResources().getColor(R.color.text_color_default);
                            }
                        }
                    } else {
                        // STATIC IN
                        cellView.setBackgroundResource(R.color.fondo_boton_static);
                        // Selected cells get the selection background with white text.
                        textColor = getResources().getColor(R.color.white);
                    }
                } else {
                    // Hidden cell: white text on white background
                    cellView.setBackgroundResource(R.color.white);
                    textColor = getResources().getColor(R.color.white);
                }
                // Every branch except the today case ends here.
                cellView.setTextColor(textColor);
            }
        });
        calendarView.setDecorators(decorators);
        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date)
            {
                // Every selection goes into onDateClicked; unselect and invalid-date events do
                // nothing.
                onDateClicked(date);
            }

            @Override
            public void onDateUnselected(Date date)
            {
            }
        });
        calendarView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
            @Override
            public void onInvalidDateSelected(Date date)
            {
            }
        });

        // The current time is reported to the host as the default date, once per view creation.
        if (listener != null)
            listener.onDefaultDate(new Date());

        calendarView.getLastVisiblePosition();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two bound headers; calendarView is not cleared.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener stops callbacks from reaching a detached activity.
        listener = null;
    }

    /**
     * Init selected dates.
     * @param startDate Start date.
     * @param endDate End date.
     */
    public void selectDates(Date startDate, Date endDate) {
        // Each date runs through onDateClicked like a user click, so on a round trip the start
        // acts as the departure pick and the end as the return pick. The start is checked against
        // departure dates and the end against return dates; if the start is rejected, the end is
        // handled in whatever state the flag holds.
        if (departureAvailableDates != null && startDate != null
            && departureAvailableDates.isDateSelectable(startDate)) {
            calendarView.selectDate(startDate, false);
            onDateClicked(startDate);
        }

        if (returnAvailableDates != null && endDate != null
            && returnAvailableDates.isDateSelectable(endDate)) {
            calendarView.selectDate(endDate, false);
            onDateClicked(endDate);
        }
    }

    /**
     * User events listener.
     */
    public interface DateSelectionListener {
        /**
         * true after a one-way pick or a round-trip return pick, false after a departure pick.
         */
        void onSelectionComplete(boolean showProgress);

        /**
         * On round trips this is the fragment's own selectedDates list, which later clicks change
         * or clear.
         */
        void onDatesSelected(List<Date> dates);

        /**
         * Called once per onCreateView with the current time.
         */
        void onDefaultDate(Date date);
    }
}
