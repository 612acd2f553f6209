/*
 * Edits the adult, child and baby counts and the coupon of a PassageQuery taken from the
 * arguments. Each counter has its own maximum. submit builds a copy with the counts and the
 * trimmed coupon and checks the total: zero, or more than the passenger limit, shows an error. Any
 * other total goes to the form listener. setFormListener must be called before submit or back is
 * used.
 */
package com.daltetra.balearia.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.PassageQuery;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.gui.activities.BaseActivity;
import com.daltetra.utils.gui.AmountInputView;
import com.daltetra.utils.gui.forms.FormListener;

/**
 * Adults, children, babies and a discount coupon. A submit with nobody travelling, or with more
 * passengers than a booking takes, shows its message and goes no further.
 */
public class PassageSelectionFragment extends Fragment {

    private FormListener<PassageQuery> formListener;
    private Listener listener;
    private PassageQuery query;
    private AmountInputView adults, children, babies;
    private EditText coupon;

    /**
     * The host's web callbacks, for the pages this form links to.
     */
    public interface Listener extends WebFragment.Listener {
    }

    public void setFormListener(FormListener<PassageQuery> formListener) {
        this.formListener = formListener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_passage_selection, container, false);
        query = (PassageQuery) requireArguments().getSerializable("__args_form_object");
        adults = root.findViewById(R.id.aivAdults);
        children = root.findViewById(R.id.aivChildren);
        babies = root.findViewById(R.id.aivBabies);
        coupon = root.findViewById(R.id.etCoupon);
        // Each counter alone may reach the limit, so adults and children together can exceed it;
        // submit checks that total.
        adults.setMaximum(PassageQuery.MAX_PASSENGER_LIMIT);
        children.setMaximum(PassageQuery.MAX_PASSENGER_LIMIT);
        babies.setMaximum(PassageQuery.MAX_BABY_LIMIT);
        adults.setAmount(query.getPassengerCount(Passenger.Type.ADULT));
        children.setAmount(query.getPassengerCount(Passenger.Type.CHILD));
        babies.setAmount(query.getPassengerCount(Passenger.Type.BABY));
        coupon.setText(query.getDiscountCoupon() == null ? "" : query.getDiscountCoupon().trim());
        return root;
    }

    public void submit() {
        // A copy, so the original query is unchanged when the counts are refused.
        PassageQuery result = (PassageQuery) query.duplicate();
        result.setValue(PassageQuery.Form.ADULT_COUNT, adults.getAmount());
        result.setValue(PassageQuery.Form.CHILD_COUNT, children.getAmount());
        result.setValue(PassageQuery.Form.BABY_COUNT, babies.getAmount());
        result.setValue(PassageQuery.Form.DISCOUNT_COUPON, coupon.getText().toString().trim());
        // The checks use the total from getPassengerCount(), not any single counter.
        if (result.getPassengerCount() == 0) {
            ((BaseActivity) requireActivity()).showError(getString(R.string.error_noPassengers));
        } else if (result.getPassengerCount() > PassageQuery.MAX_PASSENGER_LIMIT) {
            ((BaseActivity) requireActivity()).showError(getString(R.string.error_tooManyPassengers, PassageQuery.MAX_PASSENGER_LIMIT));
        } else {
            // Only a total between one and the limit reaches the listener.
            formListener.onFormResult(result);
        }
    }

    /**
     * Back reports a cancel and sends no result.
     */
    public void handleBack() {
        formListener.onFormCancelled();
    }
}
