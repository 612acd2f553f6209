/*
 * Shows one direction of a journey search: a strip of days with sailings and the trips of the
 * first journey. newInstance packs the direction, query and result into the arguments,
 * onCreateView unpacks them, and show draws both lists. updateQuery searches again through
 * ApiService and redraws when the answer comes, only while the fragment is attached. The host
 * activity must implement Listener.
 */
package com.daltetra.balearia.gui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.JourneyAccomodation;
import com.daltetra.balearia.data.model.JourneyInfo;
import com.daltetra.balearia.data.model.JourneyTrip;
import com.daltetra.balearia.gui.activities.BaseActivity;
import com.daltetra.utils.comm.CommCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import core.lib.util.DateFormatter;
import lib.common.util.AssetUtils;
import shared.core.app.api.ApiService;

/**
 * The sailings of one direction of a search result, under the days that have sailings. A day
 * asks the host to change the date; an accommodation asks for its fares; a sailing is chosen in
 * its cheapest seat.
 */
public class JourneySelectionFragment extends Fragment {

    public interface Listener {
        void onDateSelected(Date date);

        void onAccommodationRequested(JourneyTrip journey, JourneyAccomodation.Type type);

        void onJourneySelected(JourneyTrip journey);
    }

    private Listener listener;
    private boolean outward;
    private BookingQuery query;
    /**
     * Replaced by each successful new search; getResult returns the latest.
     */
    private BookingQuery.Result result;
    private LinearLayout days, trips;

    public static JourneySelectionFragment newInstance(boolean isOutward, BookingQuery query, BookingQuery.Result result) {
        Bundle args = new Bundle();
        args.putBoolean("__args_outward", isOutward);
        args.putSerializable("__args_query", query);
        args.putSerializable("__args_result", result);
        JourneySelectionFragment fragment = new JourneySelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BookingQuery.Result getResult() {
        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_journey_selection, container, false);
        outward = requireArguments().getBoolean("__args_outward");
        query = (BookingQuery) requireArguments().getSerializable("__args_query");
        result = (BookingQuery.Result) requireArguments().getSerializable("__args_result");
        days = root.findViewById(R.id.dayStrip);
        trips = root.findViewById(R.id.tripList);
        show();
        return root;
    }

    /** Searches again for the query's dates and shows what comes. */
    public void updateQuery(BookingQuery query) {
        this.query = query;
        // Asynchronous: the result is stored even if the fragment has left, so getResult still
        // reflects it.
        ApiService.searchJourneys(query, new CommCallback<BookingQuery.Result>() {
            @Override
            public void onCommSuccess(BookingQuery.Result found) {
                result = found;
                // isAdded guards against touching views or the activity after the fragment has
                // been removed.
                if (isAdded()) {
                    show();
                }
            }

            @Override
            public void onCommError(int errorCode, String errorMessage) {
                if (isAdded()) {
                    ((BaseActivity) requireActivity()).showError(errorMessage);
                }
            }
        });
    }

    /**
     * Matches an accommodation name to the enum ignoring case; unknown names give null.
     */
    private static JourneyAccomodation.Type type(String name) {
        for (JourneyAccomodation.Type type : JourneyAccomodation.Type.values()) {
            if (type.toString().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    private void show() {
        // The selected day for this direction, in the same day format the availability strings
        // use, so the two can be compared as text.
        String day = JsonDay.of(outward ? query.getOutwardDateMillis() : query.getReturnDateMillis());
        days.removeAllViews();
        List<String> available = outward ? result.getAvailabilityOutward() : result.getAvailabilityReturn();
        // A missing availability list is drawn as an empty strip.
        for (String date : available == null ? new ArrayList<String>() : available) {
            Button button = new Button(requireContext());
            button.setText(DateFormatter.formatDate(date));
            // The day already shown is disabled, so a tap only ever asks for a different date.
            button.setEnabled(!date.equals(day));
            button.setOnClickListener(v -> listener.onDateSelected(DateFormatter.parseDate(date)));
            days.addView(button);
        }
        trips.removeAllViews();
        List<com.daltetra.balearia.data.model.Journey> journeys = outward ? result.getOutwards() : result.getReturns();
        // Without journeys the trip list stays empty while the day strip remains.
        if (journeys == null || journeys.isEmpty()) {
            return;
        }
        // Only the first journey's trips are listed.
        for (JourneyTrip trip : journeys.get(0).getTrips()) {
            View row = getLayoutInflater().inflate(R.layout.item_journey_trip, trips, false);
            ((TextView) row.findViewById(R.id.tvTripTimes)).setText(DateFormatter.formatTime(trip.getDepartureDate().getTime())
                    + " - " + DateFormatter.formatTime(trip.getArrivalDate().getTime()));
            ((TextView) row.findViewById(R.id.tvTripShip)).setText(trip.getShip().getName());
            JourneyInfo cheapest = null;
            String cheapestType = null;
            LinearLayout accommodations = row.findViewById(R.id.tripAccommodations);
            for (JourneyAccomodation accommodation : trip.getAccommodations()) {
                Button button = new Button(requireContext());
                button.setText(accommodation.getType());
                button.setOnClickListener(v -> listener.onAccommodationRequested(trip, type(accommodation.getType())));
                accommodations.addView(button);
                for (JourneyInfo info : accommodation.getInfo()) {
                    // Compares the first fare of each info; a strictly lower fare wins, so for
                    // fares 50, 40, 40 the first 40 is kept.
                    if (cheapest == null || info.getFares().get(0).getFareImport().getFare() < cheapest.getFares().get(0).getFareImport().getFare()) {
                        cheapest = info;
                        cheapestType = accommodation.getType();
                    }
                }
            }
            final JourneyInfo seat = cheapest;
            // Null when no accommodation had any info.
            final JourneyAccomodation.Type seatType = type(cheapestType);
            ((TextView) row.findViewById(R.id.tvTripPrice)).setText(seat == null ? "" : AssetUtils.formatPrice(seat.getFares().get(0).getFareImport().getFare()));
            row.setOnClickListener(v -> {
                // The cheapest seat is set on the trip before the host is told, so the host
                // receives it already chosen.
                trip.setAccomodationSelected(trip, seat, seatType);
                listener.onJourneySelected(trip);
            });
            trips.addView(row);
        }
    }

    /** The "yyyy-MM-dd" day the backend uses. */
    private static class JsonDay {
        /**
         * Uses the backend's date format, so the result matches the availability strings compared
         * in show.
         */
        static String of(Date date) {
            return com.daltetra.balearia.utils.json.JsonUtils.formatDate(date);
        }
    }
}
