/*
 * Shows a confirmed booking: its locator and contact email come from the booking and reservation
 * in the arguments. refresh lists the stored boarding passes for that reservation. The host
 * activity must implement Listener, as onAttach casts it. refresh reads every stored pass grouped
 * by locator and date and keeps only those whose locator equals the reservation's.
 */
package com.daltetra.balearia.gui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BoardingPass;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.balearia.utils.database.DatabaseSupplier;

import core.lib.util.DateFormatter;

/**
 * The confirmed booking: its locator and contact email, and the sailings whose boarding passes
 * are stored, one row each. A button opens my bookings.
 */
public class ContactInfoFragment extends Fragment {

    public interface Listener {
        void openMyBookings();
    }

    private Listener listener;
    private Reservation reservation;
    private LinearLayout passList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement Listener.
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contact_info, container, false);
        Booking booking = (Booking) requireArguments().getSerializable("EXTRA_BOOKING");
        reservation = (Reservation) requireArguments().getSerializable("EXTRA_RESERVATION");
        ((TextView) root.findViewById(R.id.tvConfirmedLocator)).setText(reservation.getLocator());
        ((TextView) root.findViewById(R.id.tvConfirmedEmail)).setText(booking.getContactInfo().getEmail());
        root.findViewById(R.id.btnMyBookings).setOnClickListener(v -> listener.openMyBookings());
        passList = root.findViewById(R.id.passList);
        refresh();
        return root;
    }

    /**
     * Reads the booking's passes from the database again.
     */
    public void refresh() {
        // Before onCreateView there is no list, and no reservation to filter by either.
        if (passList == null) {
            return;
        }
        passList.removeAllViews();
        // Every stored pass is read here; passes of other bookings are skipped by the locator
        // check.
        for (BoardingPass pass : DatabaseSupplier.getBoardingPassesGroupedByLocatorAndDate()) {
            if (pass.getLocator().equals(reservation.getLocator())) {
                View row = getLayoutInflater().inflate(R.layout.item_boarding_pass, passList, false);
                ((TextView) row.findViewById(R.id.tvPassRoute)).setText(pass.getRoute());
                ((TextView) row.findViewById(R.id.tvPassDate)).setText(DateFormatter.formatDateTime(pass.getDate().getDate(), pass.getDate().getTime()));
                ((TextView) row.findViewById(R.id.tvPassLocator)).setText(pass.getShip());
                passList.addView(row);
            }
        }
    }
}
