/*
 * Edits the pet supplement and shows the chosen vehicle, both kept in PreferenceStore. onCreate
 * restores the tick, the pet type and the count from the "__pet" keys. The vehicle button opens
 * VehicleSelectionActivity, and every return redraws the vehicle from the "__vehicle_" keys. The
 * menu's continue action runs submit, which validates, writes the pet keys and finishes with
 * RESULT_OK. Back always finishes with RESULT_CANCELED and writes nothing.
 */
package com.daltetra.balearia.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.utils.gui.AmountInputView;

import java.util.List;

import core.lib.util.PreferenceStore;
import lib.common.util.StringUtils;
import lib.common.util.model.Trailer;

/**
 * The search's supplements: pets, kept in the preferences that BookingQuery.updateSupplements
 * reads, and the vehicle, chosen in VehicleSelectionActivity. Pets ticked with none counted show
 * their message.
 */
public class SupplementQuerySelectionActivity extends BaseActivity {

    private static final int REQUEST_VEHICLE = 1;

    private CheckBox petsCheck;
    private Spinner petSpinner;
    private AmountInputView petAmount;
    private List<Trailer> pets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplement_query);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbarTitle)).setText(getString(R.string.home_supplementSelectionPlaceholder));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        pets = StaticData.data().getPets();
        petsCheck = findViewById(R.id.cbPets);
        petSpinner = findViewById(R.id.spPet);
        petAmount = findViewById(R.id.aivPets);
        petSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, pets));
        petsCheck.setChecked(PreferenceStore.getBoolean("__pet", false));
        // indexOf compares by equals against a Trailer built from the stored code. When nothing
        // matches, the -1 is clamped to 0, so the first pet is preselected.
        petSpinner.setSelection(Math.max(0, pets.indexOf(new Trailer(PreferenceStore.getString("__pet_id", "")))));
        petAmount.setAmount(PreferenceStore.getInt("__pet_amount", 0));
        findViewById(R.id.btVehicle).setOnClickListener(v -> startActivityForResult(VehicleSelectionActivity.createIntent(this), REQUEST_VEHICLE));
        showVehicle();
    }

    /** The vehicle kept by VehicleSelectionActivity, or none. */
    private void showVehicle() {
        String type = PreferenceStore.getString("__vehicle_type", "");
        Trailer category = StaticData.data().getVehicleCategory(type);
        // The parts are joined with spaces and then trimmed. For example, description "Car" with
        // empty brand, model and plate gives "Car   ", which becomes "Car". Empty middle parts
        // still leave double spaces inside the text.
        String vehicle = category == null ? getString(R.string.home_supplementSelection_noVehicle)
                : (category.getDescription() + " " + PreferenceStore.getString("__vehicle_brand", "") + " "
                + PreferenceStore.getString("__vehicle_model", "") + " " + PreferenceStore.getString("__vehicle_plate", "")).trim();
        ((TextView) findViewById(R.id.tvVehicle)).setText(vehicle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The vehicle is redrawn whatever the result code, so a cancelled selection simply shows
        // what is already stored.
        showVehicle();
    }

    private void submit() {
        // A ticked box with an empty pet list counts as no pets. This also keeps pets.get from
        // running on an empty list.
        boolean withPets = petsCheck.isChecked() && !pets.isEmpty();
        // With pets ticked but a zero count, the error is shown and the screen stays open without
        // saving anything.
        if (withPets && petAmount.getAmount() == 0) {
            showError(getString(R.string.error_petAmount));
            return;
        }
        // The spinner position indexes straight into pets, the same list the spinner's adapter was
        // built from.
        Trailer pet = withPets ? pets.get(petSpinner.getSelectedItemPosition()) : null;
        PreferenceStore.putBoolean("__pet", withPets);
        PreferenceStore.putString("__pet_id", pet == null ? "" : pet.getCode());
        PreferenceStore.putString("__pet_description", pet == null || StringUtils.isEmpty(pet.getDescription()) ? "" : pet.getDescription());
        // The count is stored as 0 whenever pets are off, so an earlier count does not survive an
        // unticked box.
        PreferenceStore.putInt("__pet_amount", withPets ? petAmount.getAmount() : 0);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_validate, menu);
        // A custom action view does not route clicks through onOptionsItemSelected, so the click
        // listener is set on the view itself.
        menu.findItem(R.id.action_continue).setActionView(R.layout.continue_menu_item);
        menu.findItem(R.id.action_continue).getActionView().setOnClickListener(v -> submit());
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back discards any edits on this screen, since the preferences are written only in
        // submit.
        setResult(RESULT_CANCELED);
        finish();
    }
}
