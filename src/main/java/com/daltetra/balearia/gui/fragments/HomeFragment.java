/*
 * Home search form: each row and button passes its tap to the host, which must implement
 * HomeListener. The host changes the query and calls refresh, updateAdvantage or onRouteChanged to
 * redraw. The query first comes from MainActivity once the view exists, and afterwards through
 * refresh. The binding flag keeps the radio group's own update from being reported as a user
 * change of trip type.
 */
package com.daltetra.balearia.gui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.Journey;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.PetQuery;
import com.daltetra.balearia.gui.activities.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.common.util.StringUtils;

/**
 * The home booking form: trip type, route, dates, passengers, supplements and discount, each
 * row opening its picker through the host, and the search button.
 */
public class HomeFragment extends Fragment {

    public interface HomeListener {
        void openRouteSelection();

        void openDateSelection();

        void openSupplementQuery();

        void openPassageQuery();

        void openDiscountQuery();

        void onBookingTypeChanged(BookingQuery.Type type);

        void invertRoute();

        void onSearchClicked();
    }

    private HomeListener listener;
    private BookingQuery query;
    private View root;
    /**
     * True only while refresh sets the trip-type radio group.
     */
    private boolean binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (HomeListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_home, container, false);
        root.findViewById(R.id.rowRoute).setOnClickListener(v -> listener.openRouteSelection());
        root.findViewById(R.id.btnInvertRoute).setOnClickListener(v -> {
            listener.invertRoute();
            // Redraws the held query object after the host has inverted the route.
            refresh(query);
        });
        root.findViewById(R.id.rowDates).setOnClickListener(v -> listener.openDateSelection());
        root.findViewById(R.id.tvPassengers).setOnClickListener(v -> listener.openPassageQuery());
        root.findViewById(R.id.tvSupplements).setOnClickListener(v -> listener.openSupplementQuery());
        root.findViewById(R.id.tvDiscount).setOnClickListener(v -> listener.openDiscountQuery());
        root.findViewById(R.id.btnSearch).setOnClickListener(v -> listener.onSearchClicked());
        ((RadioGroup) root.findViewById(R.id.rgTripType)).setOnCheckedChangeListener((group, checkedId) -> {
            // Ignores checks made by refresh and any made before a query is held.
            if (!binding && query != null) {
                // Any checked id other than the one-way button counts as a round trip.
                listener.onBookingTypeChanged(checkedId == R.id.rbOneWay ? BookingQuery.Type.ONE_WAY : BookingQuery.Type.ROUND_TRIP);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first draw waits for the view and takes the activity's current query.
        refresh(((MainActivity) requireActivity()).getBookingQuery());
    }

    /**
     * Shows the query; null keeps the one shown before. Nothing is drawn before the view exists.
     */
    public void refresh(BookingQuery bookingQuery) {
        // A null argument keeps and redraws the query held before.
        if (bookingQuery != null) {
            query = bookingQuery;
        }
        if (root == null || query == null) {
            return;
        }
        // RadioGroup.check calls the change listener right away; without the flag, every refresh
        // would send the trip type back to the host.
        binding = true;
        ((RadioGroup) root.findViewById(R.id.rgTripType)).check(query.getType() == BookingQuery.Type.ONE_WAY ? R.id.rbOneWay : R.id.rbRoundTrip);
        binding = false;
        ((TextView) root.findViewById(R.id.tvRoute)).setText(query.getRoute() == null ? getString(R.string.home_routeSelectionPlaceholder)
                : query.getRoute().getDescriptionOrigin() + " - " + query.getRoute().getDescriptionDestination());
        showDates();
        ((TextView) root.findViewById(R.id.tvPassengers)).setText(getString(R.string.home_passageSummary,
                query.getPassengerCount(Passenger.Type.ADULT), query.getPassengerCount(Passenger.Type.CHILD), query.getPassengerCount(Passenger.Type.BABY)));
        List<String> supplements = new ArrayList<>();
        // The vehicle's category, or the no-vehicle text, then the pets text if any, joined with
        // ", ".
        supplements.add(query.getVehicle() != null && query.getVehicle().hasCategory() ? query.getVehicle().getCategory().getDescription()
                : getString(R.string.home_supplementSelection_noVehicle));
        // Only the outward pets are summarised; return pets do not appear on this row.
        PetQuery pets = query.getPets().get(Journey.Direction.OUTWARD);
        if (pets != null && pets.hasValidData()) {
            supplements.add(getString(R.string.supplement_pets, pets.getAmount(), pets.getDescription()));
        }
        ((TextView) root.findViewById(R.id.tvSupplements)).setText(TextUtils.join(", ", supplements));
        updateAdvantage(query);
    }

    private void showDates() {
        // The return row is filled even for one-way trips but stays hidden.
        boolean roundTrip = query.getType() == BookingQuery.Type.ROUND_TRIP;
        ((TextView) root.findViewById(R.id.tvOutwardDate)).setText(formatDate(query.getOutwardDateMillis(), R.string.home_dateSelection_selectDeparture));
        TextView returnDate = root.findViewById(R.id.tvReturnDate);
        returnDate.setVisibility(roundTrip ? View.VISIBLE : View.GONE);
        returnDate.setText(formatDate(query.getReturnDateMillis(), R.string.home_dateSelection_selectReturn));
    }

    private String formatDate(Date date, int placeholder) {
        // A time of 0 or below counts as unset and shows the placeholder. Set dates use the
        // Spanish locale with weekday, day, month and year.
        return date.getTime() > 0 ? new SimpleDateFormat("EEE d MMM yyyy", new Locale("es")).format(date) : getString(placeholder);
    }

    /**
     * The dates of another route no longer apply: their rows show the placeholders.
     */
    public void onRouteChanged() {
        if (root != null) {
            ((TextView) root.findViewById(R.id.tvOutwardDate)).setText(R.string.home_dateSelection_selectDeparture);
            ((TextView) root.findViewById(R.id.tvReturnDate)).setText(R.string.home_dateSelection_selectReturn);
        }
    }

    /**
     * Uses the query it is given rather than the held one, and does nothing before the view
     * exists.
     */
    public void updateAdvantage(BookingQuery bookingQuery) {
        if (root == null) {
            return;
        }
        // An advantage "Resident" with coupon "X1" shows "Resident, X1"; no advantage and no
        // coupon shows only the none text.
        String discount = bookingQuery.getAdvantage() != null ? bookingQuery.getAdvantage().getDescription() : getString(R.string.generic_noneFemale);
        if (!StringUtils.isEmpty(bookingQuery.getDiscountCoupon())) {
            discount += ", " + bookingQuery.getDiscountCoupon();
        }
        ((TextView) root.findViewById(R.id.tvDiscount)).setText(discount);
    }

    /**
     * Ignored before the view exists.
     */
    public void setSearchEnabled(boolean enabled) {
        if (root != null) {
            root.findViewById(R.id.btnSearch).setEnabled(enabled);
        }
    }
}
