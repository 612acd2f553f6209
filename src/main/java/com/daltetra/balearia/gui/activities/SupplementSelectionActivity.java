/*
 * Shows and edits the booking's supplements before the traveller details. Tapping the vehicle or
 * trailer row opens FormVehicleActivity with that object and a request code. A RESULT_OK reply is
 * applied to the matching booking object and the rows are redrawn by show. The insurance box
 * writes straight into the booking. Continue checks the registrations and then hands the booking
 * on to PassageDetailActivity.
 */
package com.daltetra.balearia.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Journey;
import com.daltetra.balearia.data.model.PetQuery;
import com.daltetra.balearia.data.model.Vehicle;

/**
 * The booking's supplements after the sailings: the vehicle and trailer with their registrations
 * (entered in FormVehicleActivity), the pets, and the cancellation insurance when the fares
 * allow it. A vehicle with no registration shows its message; then on to the traveller details.
 */
public class SupplementSelectionActivity extends BaseJourneyActivity {

    private static final int REQUEST_VEHICLE = 1, REQUEST_TRAILER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplement_selection);
        setupToolbar(getString(R.string.home_supplementSelectionPlaceholder));
        findViewById(R.id.rowVehicle).setOnClickListener(v -> editVehicle(booking.getVehicle(), REQUEST_VEHICLE));
        findViewById(R.id.rowTrailer).setOnClickListener(v -> editVehicle(booking.getTrailer(), REQUEST_TRAILER));
        CheckBox insurance = findViewById(R.id.cbInsurance);
        // The box is hidden when the booking cannot be insured, but its checked state still
        // mirrors hasInsurance.
        insurance.setVisibility(booking.canInsure() ? View.VISIBLE : View.GONE);
        insurance.setChecked(booking.hasInsurance());
        // The listener is attached after setChecked, so restoring the initial state does not call
        // setInsurance.
        insurance.setOnCheckedChangeListener((button, checked) -> booking.setInsurance(checked));
        findViewById(R.id.activity_continueBTN).setOnClickListener(v -> onContinue());
        show();
    }

    private void editVehicle(Vehicle vehicle, int request) {
        startActivityForResult(new Intent(this, FormVehicleActivity.class).putExtra("__EXTRA_FORM_OBJECT", vehicle), request);
    }

    /**
     * show is called again after every form result, so visibility and summaries always follow the
     * booking's current state.
     */
    private void show() {
        findViewById(R.id.rowVehicle).setVisibility(booking.hasVehicle() ? View.VISIBLE : View.GONE);
        findViewById(R.id.rowTrailer).setVisibility(booking.hasTrailer() ? View.VISIBLE : View.GONE);
        if (booking.hasVehicle()) {
            ((TextView) findViewById(R.id.tvVehicleSummary)).setText(booking.getVehicle().getFormTitle());
        }
        if (booking.hasTrailer()) {
            ((TextView) findViewById(R.id.tvTrailerSummary)).setText(booking.getTrailer().getFormTitle());
        }
        // Pet info is read from the outward journey only. getJourney must return a journey here,
        // or this call fails.
        PetQuery pets = booking.getJourney(Journey.Direction.OUTWARD).getPetInfo();
        TextView petsView = findViewById(R.id.tvPetsSummary);
        petsView.setVisibility(pets != null && pets.hasValidData() ? View.VISIBLE : View.GONE);
        // The pets line appears only when pet info exists and is valid, and its text takes the
        // count and the description.
        if (pets != null && pets.hasValidData()) {
            petsView.setText(getString(R.string.supplement_pets, pets.getAmount(), pets.getDescription()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the reply is expected to carry "__EXTRA_FORM_RESULT", since data is used
        // without a null check.
        if (resultCode == RESULT_OK) {
            Vehicle entered = (Vehicle) data.getSerializableExtra("__EXTRA_FORM_RESULT");
            (requestCode == REQUEST_VEHICLE ? booking.getVehicle() : booking.getTrailer()).getContents(entered);
            show();
        }
    }

    private void onContinue() {
        // A vehicle or trailer that is present but lacks valid data blocks the step. One that is
        // absent is not checked.
        if ((booking.hasVehicle() && !booking.getVehicle().hasValidData()) || (booking.hasTrailer() && !booking.getTrailer().hasValidData())) {
            showError(getString(R.string.error_emptyRegistrationNumber));
            return;
        }
        goToNextStep();
    }

    @Override
    protected Intent buildResultIntent() {
        return new Intent(this, PassageDetailActivity.class);
    }
}
