/*
 * Picks a resident advantage for the route, another advantage, and a coupon for a PassageQuery
 * taken from the arguments. The spinner lists come from StaticData. submitSelection works on a
 * copy with the two advantage codes and the trimmed coupon. If that pair maps to no advantage it
 * shows an error; otherwise it remembers the resident choice and hands the copy to the listener.
 * The host must implement Listener, and setSelectionListener must be called before the view is
 * created.
 */
package com.daltetra.balearia.gui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.PassageQuery;
import com.daltetra.balearia.data.model.Route;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.balearia.gui.activities.BaseActivity;
import com.daltetra.utils.gui.listeners.SelectionListener;

import java.util.List;

import core.lib.util.PreferenceStore;
import lib.common.util.model.Trailer;

/**
 * The route's resident advantage, another advantage and a discount coupon. The two advantages
 * make one discount of the static data; a pair with none shows its message.
 */
public class DiscountSelectionFragment extends Fragment {

    private Listener listener;
    private SelectionListener<PassageQuery> selectionListener;
    private WebFragment.Listener webListener;
    private PassageQuery query;
    private List<Trailer> residents, others;
    private Spinner residentSpinner, otherSpinner;
    private EditText coupon;

    public interface Listener {
        void onDiscountSelected(PassageQuery passageQuery);

        void showDiscountTerms();
    }

    public void setSelectionListener(SelectionListener<PassageQuery> selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setWebListener(WebFragment.Listener webListener) {
        this.webListener = webListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (Listener) context;
    }

    /**
     * Spinner position: the first item equal to selected, and, when a description is given, also
     * carrying that description; with no such match it retries without the description, then falls
     * back to 0. Example: two residents equal to selected, described "A" and "B", stored "B" gives
     * 1; stored "C" retries and gives 0; selected null gives 0.
     */
    private static int indexOf(List<Trailer> items, Trailer selected, String description) {
        for (int i = 0; selected != null && i < items.size(); i++) {
            if (items.get(i).equals(selected) && (description == null || description.equals(items.get(i).getDescription()))) {
                return i;
            }
        }
        return description == null ? 0 : indexOf(items, selected, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discount_selection, container, false);
        query = (PassageQuery) requireArguments().getSerializable("__args_form_object");
        Route route = (Route) requireArguments().getSerializable("AGS_ROUTE");
        residents = StaticData.data().getResidentAdvantages(route, requireContext());
        others = StaticData.data().getOtherAdvantages(requireContext());
        residentSpinner = root.findViewById(R.id.spResident);
        otherSpinner = root.findViewById(R.id.spOther);
        coupon = root.findViewById(R.id.etDiscountCoupon);
        residentSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, residents));
        otherSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, others));
        // The stored description picks among resident items that compare equal.
        residentSpinner.setSelection(indexOf(residents, query.getResidentAdvantage(), PreferenceStore.getString("__resident", null)));
        otherSpinner.setSelection(indexOf(others, query.getOtherAdvantage(), null));
        coupon.setText(query.getDiscountCoupon() == null ? "" : query.getDiscountCoupon().trim());
        root.findViewById(R.id.tvDiscountTerms).setOnClickListener(v -> listener.showDiscountTerms());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells the selection listener the view is ready.
        selectionListener.onFragmentReady();
    }

    /**
     * The chosen resident advantage is kept under "__resident" by its description, as a route
     * has several with one code.
     */
    public void submitSelection() {
        // A route without resident advantages sends the code "N".
        Trailer resident = residents.isEmpty() ? null : residents.get(residentSpinner.getSelectedItemPosition());
        Trailer other = others.get(otherSpinner.getSelectedItemPosition());
        // Works on a copy, so the original query stays untouched if the pair is refused.
        PassageQuery result = (PassageQuery) query.duplicate();
        result.setValue(PassageQuery.Form.RESIDENT_ADVANTAGE, resident == null ? "N" : resident.getCode());
        result.setValue(PassageQuery.Form.OTHER_ADVANTAGE, other.getCode());
        result.setValue(PassageQuery.Form.DISCOUNT_COUPON, coupon.getText().toString().trim());
        // No advantage exists for this pair: the error shows and nothing is saved or sent.
        if (result.getAdvantage() == null) {
            ((BaseActivity) requireActivity()).showError(getString(R.string.error_discountUnavailable));
            return;
        }
        // Saved only after the pair was accepted; an empty value is stored when the route has no
        // resident advantages.
        PreferenceStore.putString("__resident", resident == null ? "" : resident.getDescription());
        listener.onDiscountSelected(result);
    }

    /**
     * Back reports a cancel and sends no selection.
     */
    public void handleBack() {
        selectionListener.onCancelled();
    }
}
