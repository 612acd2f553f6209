/*
 * Edits a booking's contact details and lists its passengers. The booking comes from the arguments
 * when the view is built, unless refresh already supplied one; refresh swaps it and redraws the
 * passenger rows. After each edit, each of the three text fields writes its trimmed text straight
 * into the booking's ContactInfo and then notifies the listener. A tap on a passenger row hands
 * that passenger to the listener as a form to edit.
 */
package com.daltetra.balearia.gui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.ContactInfo;
import com.daltetra.balearia.data.model.Passenger;

import java.util.List;

import lib.common.util.model.FormModel;

/**
 * The contact step: the booking's contact email and mobile phone, and one row per passenger that
 * opens its form. Every edit of the contact goes to the listener.
 */
public class ContactFormFragment extends Fragment {

    public interface Listener {
        void onContactInfoChanged(ContactInfo contactInfo);

        void onEditForm(FormModel form);
    }

    /**
     * May be null; every call site checks it first, so edits are still stored without a listener.
     */
    private Listener listener;
    private Booking booking;
    private LinearLayout passengerList;

    public static ContactFormFragment newInstance(Booking booking) {
        ContactFormFragment fragment = new ContactFormFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_BOOKING", booking);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns the booking's live ContactInfo, the same object the text fields write into.
     */
    public FormModel getForm() {
        return booking.getContactInfo();
    }

    /**
     * Complete when every passenger's form holds valid data.
     */
    public boolean isPassageComplete() {
        // With no passengers the loop never runs and the passage counts as complete.
        for (Passenger passenger : booking.getPassengers()) {
            if (!passenger.hasValidData()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Safe before the view exists: showPassengers skips drawing then, and onCreateView keeps this
     * booking instead of reading the arguments.
     */
    public void refresh(Booking booking) {
        this.booking = booking;
        showPassengers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contact_form, container, false);
        // Only falls back to the arguments when refresh has not set a booking yet.
        if (booking == null) {
            booking = (Booking) requireArguments().getSerializable("EXTRA_BOOKING");
        }
        bindField(root.findViewById(R.id.etContactPrefix), ContactInfo.Form.MOBILE_PHONE_PREFIX);
        bindField(root.findViewById(R.id.etContactPhone), ContactInfo.Form.MOBILE_PHONE);
        bindField(root.findViewById(R.id.etContactEmail), ContactInfo.Form.EMAIL);
        passengerList = root.findViewById(R.id.passengerList);
        showPassengers();
        return root;
    }

    private void bindField(EditText field, final String name) {
        // The text is set before the watcher is attached, so filling the field does not write back
        // or notify the listener.
        field.setText(booking.getContactInfo().getValueString(name));
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The booking is read at edit time, so after a refresh edits land in the new
                // booking's contact.
                ContactInfo contact = booking.getContactInfo();
                // Stored trimmed: typing " 600 " stores "600" while the field still shows the
                // spaces.
                contact.setValue(name, s.toString().trim());
                if (listener != null) {
                    listener.onContactInfoChanged(contact);
                }
            }
        });
    }

    private void showPassengers() {
        // Null until onCreateView has run.
        if (passengerList == null) {
            return;
        }
        passengerList.removeAllViews();
        List<Passenger> passengers = booking.getPassengers();
        for (int i = 0; i < passengers.size(); i++) {
            final Passenger passenger = passengers.get(i);
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_contact_passenger, passengerList, false);
            // Pending rows are numbered from one: the third passenger (i = 2) shows the number 3.
            row.setText(passenger.hasValidData() ? passenger.getFullName() : getString(R.string.contactForm_passengerPending, i + 1));
            row.setOnClickListener(v -> {
                if (listener != null) {
                    // The passenger goes to the host as the FormModel to edit.
                    listener.onEditForm(passenger);
                }
            });
            passengerList.addView(row);
        }
    }
}
