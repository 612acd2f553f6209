/*
 * Lets the user pick outward and return travel dates for a route and returns them to the caller.
 * The route, trip type and preselected dates come from a BookingQuery extra. When the date
 * fragment reports its default date, outward and return availability are fetched in parallel, with
 * origin and destination swapped for the return. Two loaded flags make the calendar fill in only
 * after both replies arrive; if either list is missing, an error is shown and the screen closes.
 * The continue menu item returns the chosen dates as epoch milliseconds.
 */
package com.daltetra.balearia.gui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.AvailableDates;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.Route;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.balearia.data.model.request.Availability;
import com.daltetra.balearia.gui.fragments.DateSelectionFragment;
import com.daltetra.utils.comm.CommCallback;
import com.daltetra.utils.gui.DialogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import shared.core.app.api.ApiService;
import core.shared.util.CollectionUtils;

public class DateSelectionActivity extends BaseActivity implements DateSelectionFragment.DateSelectionListener {
    /**
     * Set to null in onCreate and assigned only on a successful reply, so null at readiness means
     * that request failed.
     */
    private AvailableDates outwardDates;
    private DateSelectionFragment dateFragment;
    /**
     * Round trip is the default unless the query extra overrides it.
     */
    private BookingQuery.Type bookingType = BookingQuery.Type.ROUND_TRIP;
    private Route route;

    /**
     * Holds at most two entries: the first and last dates of the fragment's selection.
     */
    private List<Date> selectedDates;
    private ProgressDialog loadingDialog;
    private AvailableDates returnDates;
    private MenuItem continueItem;
    /**
     * Preselected dates from the query, passed to the fragment once availability has loaded.
     */
    Date outwardDate;
    Date returnDate;

    /**
     * Set on both success and error, so updateDatesIfReady waits for both replies whatever their
     * outcome. They are never reset.
     */
    private boolean outwardLoaded = false;
    private boolean returnLoaded = false;

    /**
     * Synchronized because both request callbacks call it. Only the call that finds both flags set
     * does any work.
     */
    private synchronized void updateDatesIfReady() {
        if (outwardLoaded && returnLoaded) {
            if (outwardDates != null && returnDates != null) {
                if (dateFragment != null) {
                    dateFragment.setAvailableDates(outwardDates, returnDates);
                    dateFragment.selectDates(outwardDate, returnDate);
                }
            } else {
                // Mostramos error cuando no hay trayectos disponibles.
                showError(getResources().getString(R.string.error_notrips));
                finish();
            }
            // The loading dialog is hidden on both the success and the error branch.
            hideLoading();
        }
    }


    private void loadOutwardDates(Availability availability) {
        ApiService.fetchAvailableDates(availability, new CommCallback<AvailableDates>() {

            @Override
            public void onCommSuccess(AvailableDates result) {
                super.onCommSuccess(result);
                outwardLoaded = true;
                // A new object is built even for a null or empty reply, so "no dates" reaches the
                // calendar instead of the error screen. Only onCommError leaves the field null.
                outwardDates = new AvailableDates();
                if (result != null && !result.isEmpty()) {
                    for (Date date : result.getDates()) {
                        outwardDates.addDate(date);
                    }
                }
                updateDatesIfReady();
            }

            @Override
            public void onCommError(int error, String message) {
                outwardLoaded = true;
                updateDatesIfReady();
            }

            @Override
            public void onCommStart() {
                // Only the outward request shows the loading dialog. The return request's start
                // hook is empty, so one dialog covers both requests.
                showLoading();
            }
        });
    }

    private void loadReturnDates(Availability availability) {
        ApiService.fetchAvailableDates(availability, new CommCallback<AvailableDates>() {

            @Override
            public void onCommSuccess(AvailableDates result) {
                super.onCommSuccess(result);
                returnLoaded = true;
                returnDates = new AvailableDates();
                if (result != null && !result.isEmpty()) {
                    for (Date date : result.getDates()) {
                        returnDates.addDate(date);
                    }
                }
                updateDatesIfReady();
            }

            @Override
            public void onCommError(int error, String message) {
                returnLoaded = true;
                updateDatesIfReady();
            }

            @Override
            public void onCommStart() {

            }
        });
    }


    private void showDateFragment() {
        // The fragment is reused by tag if it exists. The trip type travels under the
        // "__args_form_booking" key.
        dateFragment = findOrCreateFragment("__DATE_SELECTION_FRAGMENT", DateSelectionFragment.class);
        Bundle args = new Bundle();
        args.putSerializable("__args_form_booking", bookingType);
        dateFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container, dateFragment);
        transaction.commit();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTextView = findViewById(R.id.toolbarTitle);
        String toolbarTitle = getString(R.string.home_dateSelectionPlaceholder);
        titleTextView.setText(toolbarTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void clearDates() {
        outwardDates = null;
        returnDates = null;
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void showLoading() {
        loadingDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.home_calendar_loading_title));
    }

    @Override
    public void onDatesSelected(List<Date> dates) {
        // Keeps only the ends of the range. For example [3,4,5] becomes [3,5], a single date [3]
        // stays [3], and null or empty leaves the list empty.
        if (selectedDates == null) {
            selectedDates = new ArrayList<>();
        }
        selectedDates.clear();
        if (!CollectionUtils.isEmpty(dates)) {
            selectedDates.add(dates.get(0));
            if (dates.size() > 1) {
                selectedDates.add(dates.get(dates.size() - 1));
            }
        }
    }

    @Override
    public void onDefaultDate(Date defaultDate) {
        // Descriptions are turned into node codes. Both requests start from the same default date
        // and use 365 as their last argument.
        String origin = StaticData.data().getNodeCodeFromDesc(route.getDescriptionOrigin());
        String destination = StaticData.data().getNodeCodeFromDesc(route.getDescriptionDestination());
        loadOutwardDates(new Availability(origin, destination, defaultDate, 365));
        loadReturnDates(new Availability(destination, origin, defaultDate, 365));
    }

    @Override
    public void onSelectionComplete(boolean completed) {
        // The item is null until the menu is created. When incomplete it is disabled and its label
        // dimmed to half opacity.
        if (continueItem != null) {
            continueItem.setEnabled(completed);
            ConstraintLayout navLayoutView = (ConstraintLayout) continueItem.getActionView();
            TextView continueText = navLayoutView.findViewById(R.id.continueText);
            continueText.setAlpha(completed ? 1.0f : 0.5f);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before the parent handler finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplements);
        setupToolbar();
        clearDates();

        // Without this extra the route, trip type and preselected dates stay unset.
        if (getIntent().hasExtra("__EXTRA_BOOKING_QUERY")) {
            BookingQuery bookingQuery = (BookingQuery) getIntent().getSerializableExtra("__EXTRA_BOOKING_QUERY");
            route = bookingQuery.getRoute();
            bookingType = bookingQuery.getType();

            outwardDate = bookingQuery.getOutwardDate();
            returnDate = bookingQuery.getReturnDate();
        }
        showDateFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_validate, menu);

        continueItem = menu.findItem(R.id.action_continue);

        continueItem.setActionView(R.layout.continue_menu_item);

        // Continue starts disabled until the fragment reports a complete selection.
        onSelectionComplete(false);
        continueItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored unless the item is enabled, a date is selected, and, for a
                // round trip, both dates are present.
                if (continueItem.isEnabled()) {
                    if (!CollectionUtils.isEmpty(selectedDates)) {
                        if (bookingType == BookingQuery.Type.ROUND_TRIP) {
                            if (selectedDates.size() < 2) {
                                return;
                            }
                        }
                        Intent intent = new Intent();
                        // The trip type is serialized and the dates are sent as epoch
                        // milliseconds. A return date is added only for a round trip.
                        intent.putExtra("__EXTRA_SELECTED_BOOKING_TYPE", bookingType.serialize());
                        intent.putExtra("__EXTRA_SELECTED_OUTWARD_DATE", selectedDates.get(0).getTime());
                        if (bookingType == BookingQuery.Type.ROUND_TRIP) {
                            intent.putExtra("__EXTRA_SELECTED_RETURN_DATE", selectedDates.get(1).getTime());
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

        return true;
    }
}
