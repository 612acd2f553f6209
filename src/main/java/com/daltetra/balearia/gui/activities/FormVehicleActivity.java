/*
 * Shows a vehicle form fragment for the Vehicle passed under "__EXTRA_FORM_OBJECT", and titles the
 * toolbar with that vehicle's getFormTitle. Back, up and the continue action go to the fragment's
 * onBackRequested and submit, and the fragment answers through FormCallback. A saved vehicle is
 * stored with FormStorage and returned under "__EXTRA_FORM_RESULT" with RESULT_OK. A cancel
 * finishes with RESULT_CANCELED.
 */
package com.daltetra.balearia.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Vehicle;
import com.daltetra.balearia.gui.fragments.VehicleFormFragment;
import com.daltetra.utils.gui.form.FormCallback;

import app.core.service.data.FormStorage;

public class FormVehicleActivity extends BaseActivity implements FormCallback<Vehicle> {

	VehicleFormFragment vehicleFragment;
	private MenuItem continueMenuItem;

	@Override
	protected void onCreate(Bundle instance) {
		super.onCreate(instance);
		setContentView(R.layout.activity_fullscreen);
		// The extra must be present, because its title is read before any null check. The same
		// object then becomes the fragment's form argument.
		Vehicle data = (Vehicle) getIntent().getSerializableExtra("__EXTRA_FORM_OBJECT");

		setupToolbar(data.getFormTitle());

		vehicleFragment = new VehicleFormFragment();
		vehicleFragment.setListener(this);

		Bundle args = new Bundle();
		args.putSerializable("__args_form_object", data);
		vehicleFragment.setArguments(args);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.activity_container, vehicleFragment, "__FORM_VEHICLE_FRAGMENT");
		ft.commit();
	}

	private void setupToolbar(String title) {
		Toolbar toolbar = findViewById(R.id.toolbar);
		TextView textView = findViewById(R.id.toolbarTitle);
		textView.setText(title);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vehicleFragment.onBackRequested();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_validate, menu);

		continueMenuItem = menu.findItem(R.id.action_continue);
		continueMenuItem.setActionView(R.layout.continue_menu_item);
		continueMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vehicleFragment.submit();
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				vehicleFragment.onBackRequested();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * There is no extra check here, unlike the passenger form: whatever the fragment submits is
	 * stored and returned.
	 */
	@Override
	public void onFormSaved(Vehicle vehicle) {
		FormStorage.saveVehicle(vehicle, null);
		Intent intent = new Intent();
		intent.putExtra("__EXTRA_FORM_RESULT", vehicle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		vehicleFragment.onBackRequested();
	}

	@Override
	public void onCancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Every validation failure shows this one message, whatever the field.
	 */
	@Override
	public void showValidationError() {
		showError(getResources().getString(R.string.error_emptyRegistrationNumber));
	}
}
