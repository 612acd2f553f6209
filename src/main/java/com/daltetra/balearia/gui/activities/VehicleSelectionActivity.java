/*
 * Lets the user pick one vehicle type (car, motorcycle, scooter or bike), fill in its details and
 * save them to PreferenceStore, then finish with RESULT_OK. onCreate asks ApiService for vehicles,
 * and on either success or error builds the views (setupViews) and then restores the stored choice
 * (restoreSelection), which needs the fields setupViews assigns. A radio change goes through
 * confirmTypeChange and selectType, which clears the new type's fields and swaps the visible
 * panel. The save action picks a per-type saver, and all of them end in storeAndFinish; back
 * cancels without writing.
 */
package com.daltetra.balearia.gui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.reflect.TypeToken;
import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.balearia.data.model.Vehicle;
import com.daltetra.balearia.gui.adapters.StringSpinnerAdapter;
import com.daltetra.balearia.gui.adapters.TrailerSpinnerAdapter;
import com.daltetra.balearia.utils.database.DatabaseSupplier;
import com.daltetra.balearia.utils.json.JsonUtils;
import com.daltetra.utils.comm.CommCallback;
import com.daltetra.utils.gui.AmountInputView;
import com.daltetra.utils.gui.DialogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import shared.core.app.api.ApiService;
import lib.common.util.AssetUtils;
import core.lib.util.PreferenceStore;
import lib.common.util.model.Trailer;

public class VehicleSelectionActivity extends BaseActivity {

	private View carView;
	private View motorcycleScooterView;
	private View bikeView;

	EditText plateInput;

	private Spinner brandSpinner;
	private Spinner modelSpinner;
	private Spinner trailerSpinner;
	private EditText trailerPlateInput;

	AmountInputView quantityInput;
	private EditText vehiclePlateInput;
	List<String> brands;
	List<String> models;
	List<Trailer> trailers;

	private RadioGroup vehicleTypeGroup;

	private TextView vehicleTitleView;

	private TextView vehicleBottomView;
	/**
	 * Radio id of the type whose panel is shown. It lets Cancel re-check the old button and tells
	 * hasPendingSelection which fields to inspect; it is 0 until a type is first applied.
	 */
	private int selectedTypeId;
	/**
	 * Ensures the stored model is restored only on the first brand load, so later brand changes by
	 * the user start from the blank model.
	 */
	private boolean modelRestored;
	private View trailerPlateView;
	private View trailerOptionalView;

	private MenuItem saveMenuItem;
	private ProgressDialog loadingDialog;


	public static Intent createIntent(Context context) {
		return new Intent(context, VehicleSelectionActivity.class);
	}


	@Override
	protected void onCreate(Bundle savedinstanceState) {
		super.onCreate(savedinstanceState);
		setContentView(R.layout.activity_supplements_vehicles);
		setupToolbar();
		loadVehicles();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_vehicle_selection, menu);
		saveMenuItem = menu.findItem(R.id.action_save);
		saveMenuItem.setActionView(R.layout.save_menu_item);
		// The item uses a custom action view, so the click listener goes on that view rather than
		// through onOptionsItemSelected.
		saveMenuItem.getActionView().setOnClickListener(this::onSaveClick);

		return true;
	}

	private void loadVehicles() {

		ApiService.loadVehicles(new CommCallback<List<Vehicle>>() {

					@Override
					public void onCommStart() {
						showLoading();
					}

					@Override
					public void onCommSuccess(List<Vehicle> data) {
						super.onCommSuccess(data);

						// setupViews must run before restoreSelection, because restoring reads the
						// spinners, lists and inputs it assigns.
						setupViews();
						restoreSelection();
						hideLoading();
					}

					// On a failed load, data is read from the bundled asset only when the database
					// holds no vehicles; either way the screen is built from whatever StaticData
					// then holds.
					@Override
					public void onCommError(int code, String error) {

						// cargar de assets
						if (DatabaseSupplier.getVehicles().isEmpty()) {
							List<Vehicle> vehicles = loadVehiclesFromAssets();

							StaticData.data().setVehicles(vehicles);
							DatabaseSupplier.storeVehicles(vehicles);
						}


						setupViews();
						restoreSelection();
						hideLoading();
					}


				}
		);
	}

	/**
	 * Maps the stored type back to its radio button; an empty or unknown type falls to the car
	 * branch. getChildAt indexes assume the group's children are ordered car, motorcycle, scooter,
	 * bike.
	 */
	private void restoreSelection() {
		// Restore state
		String type = PreferenceStore.getString("__vehicle_type", "");


		if (type.equalsIgnoreCase(Vehicle.Type.MOTORCYCLE.toString())) {
			selectedTypeId = R.id.rbMotorcycle;
			// selectedTypeId is set before the click, so the checked-change listener sees the same
			// id already checked and shows no dialog; selectType is then called directly because a
			// click on an already-checked button fires no change.
			vehicleTypeGroup.getChildAt(1).performClick();
			selectType(vehicleTypeGroup, selectedTypeId);

			// selectType has just cleared this panel's fields, so the stored values must be
			// written after it.
			plateInput.setText(PreferenceStore.getString("__vehicle_plate", ""));

		} else if (type.equalsIgnoreCase(Vehicle.Type.SCOOTER.toString())) {
			selectedTypeId = R.id.rbScooter;

			vehicleTypeGroup.getChildAt(2).performClick();
			selectType(vehicleTypeGroup, selectedTypeId);

			plateInput.setText(PreferenceStore.getString("__vehicle_plate", ""));

		} else if (type.equalsIgnoreCase(Vehicle.Type.BIKE.toString())) {
			selectedTypeId = R.id.rbBike;

			vehicleTypeGroup.getChildAt(3).performClick();
			selectType(vehicleTypeGroup, selectedTypeId);

			int aumount = PreferenceStore.getInt("__vehicle_aumount", 0);
			quantityInput.setAmount(aumount);

		} else {
			selectedTypeId = R.id.rbCar;

			vehicleTypeGroup.getChildAt(0).performClick();
			selectType(vehicleTypeGroup, selectedTypeId);
			String brand = PreferenceStore.getString("__vehicle_brand", "");
			// Blank entry at index 0 covers a stored brand no longer in the list, e.g. indexOf
			// gives -1 and selection goes to 0. Selecting a brand fires its listener, which loads
			// models and restores the stored model.
			int brandIndex = brands.indexOf(brand);

			brandSpinner.setSelection(brandIndex == -1 ? 0 : brandIndex);

			String plate = PreferenceStore.getString("__vehicle_plate", "");
			// The plate is set before the trailer, because an empty plate makes the plate watcher
			// reset the trailer to "none" and disable it.
			vehiclePlateInput.setText(plate);

			// A trailer is restored only when a code was stored and StaticData still knows it; the
			// trailer plate follows it.
			String tType = PreferenceStore.getString("__trailer_type", "");
			if (!TextUtils.isEmpty(tType) && StaticData.data().getTrailer(tType) != null) {
				Trailer trailer = StaticData.data().getTrailer(tType);
				int tIndex = trailers.indexOf(trailer);
				trailerSpinner.setSelection(tIndex);

				String tPlate = PreferenceStore.getString("__trailer_plate", "");
				trailerPlateInput.setText(tPlate);
			}

		}
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView title = (TextView) findViewById(R.id.toolbarTitle);
		title.setText(getString(R.string.home_supplementSelection_vehicleTitle));

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		toolbar.setNavigationOnClickListener(i -> onNavigationClick(i));


	}

	/**
	 * Builds both spinner lists with a placeholder at index 0, so position 0 means "nothing
	 * chosen" everywhere else in the class. Listeners chain the car fields: brand enables model,
	 * model enables plate, plate enables trailer, trailer shows its plate field.
	 */
	private void setupViews() {

		carView = findViewById(R.id.viewCar);
		motorcycleScooterView = findViewById(R.id.viewMotorcycleScooter);
		bikeView = findViewById(R.id.viewBike);

		brandSpinner = (Spinner) findViewById(R.id.spinnerBrand);
		modelSpinner = (Spinner) findViewById(R.id.spinnerModel);
		trailerSpinner = (Spinner) findViewById(R.id.spinnerTrailer);
		trailerOptionalView = findViewById(R.id.tvTrailerOptional);

		List<String> data = new ArrayList<String>(StaticData.data().getVehicleBrands());
		brands = data;
		// With no brands the brand spinner gets no adapter or listener, so models are never
		// loaded.
		if (data.size() != 0) {
			brands.add(0, "");
			StringSpinnerAdapter dataAdapter = new StringSpinnerAdapter(this, brands);
			brandSpinner.setAdapter(dataAdapter);

			brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


					// A selection made before the spinner shows its row has no check to show yet.
					ImageView icon = selectedItemView == null ? new ImageView(parentView.getContext()) : (AppCompatImageView) selectedItemView.findViewById(R.id.spinner_check);
					if (position == 0) {
						icon.setVisibility(View.GONE);
					} else
						icon.setVisibility(View.VISIBLE);

					// The model spinner stays disabled while the blank brand is chosen.
					modelSpinner.setClickable(position == 0 ? false : true);
					modelSpinner.setEnabled(position == 0 ? false : true);
					loadModels(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
				}

			});
		}

		trailers = new ArrayList<Trailer>(StaticData.data().getTrailers());
		// Placeholder "none" trailer with an empty code; saveCar treats position 0 as no trailer.
		trailers.add(0, new Trailer("", getString(R.string.home_supplementSelection_trailerCategory_none)));
		TrailerSpinnerAdapter trailerAdapter = new TrailerSpinnerAdapter(this, trailers);
		trailerSpinner.setAdapter(trailerAdapter);


		trailerPlateView = findViewById(R.id.viewTrailerPlate);
		trailerPlateInput = (EditText) findViewById(R.id.etTrailerPlate);

		vehicleTypeGroup = (RadioGroup) findViewById(R.id.rgVehicle);
		vehicleTitleView = (TextView) findViewById(R.id.tvVehicleTitle);
		vehicleBottomView = (TextView) findViewById(R.id.tvVehicleBottom);
		vehicleTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {


				// Opens the confirm path only on a real change. After Cancel re-checks the
				// previous button, checkedId equals selectedTypeId and that button is checked, so
				// no second dialog appears.
				if (selectedTypeId != checkedId || !((RadioButton) group.findViewById(selectedTypeId)).isChecked()) {
					confirmTypeChange(group, checkedId);
				}
			}
		});

		vehiclePlateInput = (EditText) findViewById(R.id.etVehiclePlate);
		plateInput = (EditText) findViewById(R.id.etPlate);

		quantityInput = (AmountInputView) findViewById(R.id.aivQuantity);
		// Bike count is capped at stored adults plus children, e.g. 2 adults and 1 child give a
		// maximum of 3; the defaults give 1.
		int max = PreferenceStore.getInt("__number_adultsl", 1) +
				PreferenceStore.getInt("__number_children", 0);
		quantityInput.setMaximum(max);


		vehiclePlateInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// Clearing the plate also drops any trailer and locks the trailer spinner, since a
				// trailer needs a vehicle plate.
				if (TextUtils.isEmpty(s.toString())) {
					vehiclePlateInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					trailerSpinner.setSelection(0);
					trailerSpinner.setEnabled(false);

				} else {
					vehiclePlateInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_spinner, 0);
					trailerSpinner.setEnabled(true);
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
			}
		});

		trailerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Choosing "none" wipes the trailer plate, hides its field and shows the optional
				// hint instead.
				if (position == 0) {
					trailerPlateInput.setText("");
				}

				trailerPlateView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
				trailerOptionalView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
	}


	/**
	 * Asks before switching only if the current panel holds data, because selectType clears the
	 * new panel's fields. The dialog is not cancelable, so only OK or Cancel can close it.
	 */
	private void confirmTypeChange(RadioGroup group, int checkedId) {


		if (hasPendingSelection()) {
			new AlertDialog.Builder(this)
					.setMessage(getString(R.string.home_supplementSelection_vehicle_alert))
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							selectType(group, checkedId);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						// Cancel puts the check back on the previous type's button, leaving its
						// data untouched.
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							((RadioButton) group.findViewById(selectedTypeId)).setChecked(true);
						}
					})
					.setCancelable(false)
					.show();
		} else {
			selectType(group, checkedId);
		}
	}

	/**
	 * A car counts as filled once a brand is chosen, a motorcycle or scooter once the plate has
	 * text, and a bike once the count is non-zero. An unknown id, including 0 before any
	 * selection, counts as filled.
	 */
	private boolean hasPendingSelection() {

		switch (selectedTypeId) {
			case R.id.rbCar:
				return brandSpinner.getSelectedItemPosition() != 0;

			case R.id.rbMotorcycle:
			case R.id.rbScooter:
				return !TextUtils.isEmpty(plateInput.getText().toString());

			case R.id.rbBike:
				return quantityInput.getAmount() != 0;

			default:
				return true;
		}
	}

	private void onNavigationClick(View v) {
		onBackPressed();
	}

	/**
	 * Checks for null and visibility because the dialog exists only after showLoading has run.
	 */
	private void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void onSaveClick(View v) {
		saveSelection();
	}


	/**
	 * Parses the bundled JSON into a vehicle list. Any parse exception shows a toast and yields an
	 * empty list.
	 */
	private List<Vehicle> loadVehiclesFromAssets() {
		String json = AssetUtils.readAsset(getBaseContext(), "vehicles.json");

		Type listType = new TypeToken<ArrayList<Vehicle>>() {
		}.getType();

		try {
			List<Vehicle> ret = JsonUtils.getGson().fromJson(json, listType);
			return ret;
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), getString(R.string.error_loadVehicles), Toast.LENGTH_SHORT).show();

		}

		List<Vehicle> list = new ArrayList<>();
		return list;
	}

	/**
	 * Builds the model list for the brand at the given spinner position, with a blank model at
	 * index 0.
	 */
	private void loadModels(int position) {
		String selectedBrand = brands.get(position);

		models = StaticData.data().getVehicleModels(selectedBrand);

		models.add(0, "");
		StringSpinnerAdapter dataAdapter = new StringSpinnerAdapter(this, models);
		modelSpinner.setAdapter(dataAdapter);

		// Restores only for a real brand, a non-empty stored model and the first time. A stored
		// model missing from the list falls back to index 0.
		if (position > 0 && !TextUtils.isEmpty(PreferenceStore.getString("__vehicle_model", ""))
				&& !modelRestored) {
			modelRestored = true;
			//Restore state
			String model = PreferenceStore.getString("__vehicle_model", "");
			int modelIndex = models.indexOf(model);
			modelSpinner.setSelection(modelIndex == -1 ? 0 : modelIndex);

		}

		modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


				// A selection made before the spinner shows its row has no check to show yet.
					ImageView icon = selectedItemView == null ? new ImageView(parentView.getContext()) : (AppCompatImageView) selectedItemView.findViewById(R.id.spinner_check);
				// A blank model clears and disables the vehicle plate; through the plate watcher
				// this also resets the trailer.
				if (position == 0) {
					vehiclePlateInput.setText("");
					icon.setVisibility(View.GONE);
				} else
					icon.setVisibility(View.VISIBLE);

				vehiclePlateInput.setEnabled(position == 0 ? false : true);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
	}

	private void clearBikeData() {
		quantityInput.setAmount(0);
	}

	/**
	 * Clearing the plate first already resets the trailer through the plate watcher; the trailer
	 * selection is also set explicitly.
	 */
	private void clearCarData() {
		vehiclePlateInput.setText("");
		brandSpinner.setSelection(0);
		modelSpinner.setSelection(0);
		trailerSpinner.setSelection(0);
	}

	private void clearMotorcycleData() {
		plateInput.setText("");
		plateInput.clearFocus();
	}

	/**
	 * Applies a type: records it, copies the button label to the title with line breaks shown as
	 * "/", and refreshes the panels.
	 */
	private void selectType(RadioGroup group, int checkedId) {
		selectedTypeId = checkedId;

		String vehicleTitle = ((RadioButton) group.findViewById(selectedTypeId)).getText().toString();

		vehicleTitleView.setText(vehicleTitle.replace("\n", "/"));
		updateVisibility();
	}

	/**
	 * Clears the newly selected type's fields, shows only its panel and sets the price note. Car,
	 * motorcycle and scooter show the "not included" label, bike the "included" one, and any other
	 * id hides the note.
	 */
	private void updateVisibility() {
		//Clear previous data
		int priceResource = R.string.vehicle_car_price_notIncluded_label;
		switch (selectedTypeId) {
			case R.id.rbCar:

				clearCarData();
				break;
			case R.id.rbMotorcycle:
			case R.id.rbScooter:

				clearMotorcycleData();
				break;
			case R.id.rbBike:
				priceResource = R.string.vehicle_car_price_included_label;

				clearBikeData();
				break;
			default:
				priceResource = 0;
				break;
		}
		carView.setVisibility(selectedTypeId == R.id.rbCar ? View.VISIBLE : View.GONE);
		motorcycleScooterView.setVisibility(selectedTypeId == R.id.rbMotorcycle
				|| selectedTypeId == R.id.rbScooter ? View.VISIBLE : View.GONE);
		bikeView.setVisibility(selectedTypeId == R.id.rbBike ? View.VISIBLE : View.GONE);

		if (priceResource != 0) {
			vehicleBottomView.setText(getString(priceResource));
		}
		vehicleBottomView.setVisibility(priceResource != 0 ? View.VISIBLE : View.GONE);

		// hide keyboard
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// Any view in the window supplies the token needed to hide the keyboard.
		imm.hideSoftInputFromWindow(this.plateInput.getWindowToken(), 0);
	}


	private void showLoading() {

		loadingDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.loading_updatingData));

	}

	/**
	 * Scooter falls through to the motorcycle case with its type already set, so the null check
	 * keeps SCOOTER. An unmatched id saves nothing and the screen stays open.
	 */
	private void saveSelection() {
		Vehicle.Type type = null;
		switch (selectedTypeId) {
			case R.id.rbScooter:
				type = Vehicle.Type.SCOOTER;
			case R.id.rbMotorcycle:
				if (type == null)
					type = Vehicle.Type.MOTORCYCLE;

				saveMotorcycleOrScooter(type.toString());
				break;
			case R.id.rbBike:
				saveBike();
				break;
			case R.id.rbCar:
				saveCar();
				break;
		}

	}

	private void saveBike() {

		int aumount = quantityInput.getAmount();
		// A count of 0 stores an empty type, which marks no vehicle chosen.
		String type = (aumount != 0) ? Vehicle.Type.BIKE.toString() : "";

		storeAndFinish(type, "", "", "", aumount, "", "");


	}

	/**
	 * No brand and no trailer stores all fields empty and finishes. A trailer without a brand, a
	 * brand without model or plate, or a trailer without a trailer plate shows an error and keeps
	 * the screen open. An unexpected exception stores everything empty and finishes.
	 */
	private void saveCar() {
		try {
			String brand = "";
			String model = "";
			String plate = "";
			String type = "";
			String trailerType = "";
			String trailerPlate = "";


			//si es 0 el coche enviar como vacio
			//si tiene dato despues mirar si el remolque es 0 y enviarlo como vacio el remolque

			if (brandSpinner.getSelectedItemPosition() != 0) {

				//si  tiene dato
				//solo se coje la matriucla si tiene el resto de datos
				if (brandSpinner.getSelectedItemPosition() != 0
						&& modelSpinner.getSelectedItemPosition() != 0
						&& !TextUtils.isEmpty(vehiclePlateInput.getText().toString())) {


					//save vehicle and trailer data
					type = Vehicle.Type.TURISMO_FURGONETA.toString();
					brand = brandSpinner.getSelectedItem().toString();
					model = modelSpinner.getSelectedItem().toString();
					plate = vehiclePlateInput.getText().toString();
					if (trailerSpinner.getSelectedItemPosition() != 0) {
						// si ha escogido remolque
						Trailer trailer = ((Trailer) trailerSpinner.getSelectedItem());
						// Only the trailer code is stored; restoreSelection looks it up again in
						// StaticData.
						trailerType = trailer.getCode();
						//tiene que haber introducir matricula de remolque
						if (!TextUtils.isEmpty(trailerPlateInput.getText().toString())) {
							trailerPlate = trailerPlateInput.getText().toString();
						} else {
							showError(getString(R.string.error_vehicleEmptyData));
							return;
						}

					}
				} else {
					showError(getString(R.string.error_vehicleEmptyData));
					return;
				}
			} else {
				//si es 0 el coche enviar como vacio

				if (trailerSpinner.getSelectedItemPosition() != 0) {
					showError(getString(R.string.error_vehicleEmptyData));
					return;
				}

			}
			storeAndFinish(type, brand, model, plate, 0, trailerType, trailerPlate);
		} catch (Exception e) {

			storeAndFinish("", "", "", "", 0, "", "");
			return;


		}


	}

	private void saveMotorcycleOrScooter(String mType) {
		String plate = plateInput.getText().toString().trim();

		// if there is no plate, clean the vehicle type.
		String type = TextUtils.isEmpty(plate) ? "" : mType;

		// The plate is trimmed first, so a plate of only spaces stores an empty type.
		storeAndFinish(type, "", "", plate, 0, "", "");
	}

	/**
	 * Writes all seven keys on every save, so values from another type are overwritten; for
	 * example, saving a bike blanks the brand and plates. The int argument goes under the amount
	 * key: callers pass the bike count or 0.
	 */
	private void storeAndFinish(String type, String brand, String model, String plate, int year, String trailer, String trailerPlate) {


		PreferenceStore.putString("__vehicle_type", type);
		PreferenceStore.putString("__vehicle_brand", brand);
		PreferenceStore.putString("__vehicle_model", model);
		PreferenceStore.putString("__vehicle_plate", plate);

		PreferenceStore.putInt("__vehicle_aumount", year);

		PreferenceStore.putString("__trailer_type", trailer);
		PreferenceStore.putString("__trailer_plate", trailerPlate);

		// The caller reads the result code only; the stored choice travels through
		// PreferenceStore.
		setResult(RESULT_OK, new Intent());
		finish();
	}


	/**
	 * Back and the toolbar arrow both end here and leave the stored choice unchanged.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
