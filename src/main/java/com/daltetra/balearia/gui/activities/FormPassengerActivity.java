/*
 * Hosts a passenger form fragment for one booking, takes the fragment's callbacks, and returns the
 * saved passenger to the caller. The booking and passenger arrive as intent extras. onCreate reads
 * them, notes whether the outward journey is in the strait, then attaches the fragment with the
 * passenger and the journey dates as arguments. The toolbar arrow, the back key and the home item
 * all defer to the fragment's onBackRequested, and the continue action calls its submit.
 * Submission ends in onFormSaved, which stores the passenger and finishes with RESULT_OK, or in
 * onCancel, which finishes with RESULT_CANCELED.
 */
package com.daltetra.balearia.gui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.Journey;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.gui.fragments.FormFragment;
import com.daltetra.balearia.gui.fragments.PassengerFormFragment;
import com.daltetra.utils.gui.form.FormCallback;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import app.core.service.data.FormStorage;

public class FormPassengerActivity extends BaseActivity implements PassengerFormFragment.Listener,
		FormCallback<Passenger>, FormFragment.Listener {

	private PassengerFormFragment passengerFragment;
	private Passenger passenger;
	public Booking booking;
	private boolean inStrait;
	private MenuItem continueMenuItem;

	/**
	 * The extra keys written here must match the ones onCreate reads back.
	 */
	public static Intent newIntent(Context context, Booking _booking, Passenger data) {
		Intent intent = new Intent(context, FormPassengerActivity.class);
		intent.putExtra("__EXTRA_BOOKING", _booking);
		intent.putExtra("__EXTRA_FORM_OBJECT", data);
		return intent;
	}

	@Override
	protected void onCreate(Bundle instance) {
		super.onCreate(instance);
		setContentView(R.layout.activity_form_passenger);

		// The booking comes from the extras bundle and the passenger straight from the intent,
		// under the keys newIntent writes. The booking must carry an outward journey, since the
		// next line dereferences it without a check.
		booking = (Booking) getIntent().getExtras().getSerializable("__EXTRA_BOOKING");

		passenger = (Passenger) getIntent().getSerializableExtra("__EXTRA_FORM_OBJECT");
        // Cached once. onFormSaved uses it to require a valid document-expiration date and birth
        // date before saving.
        inStrait = booking.getJourney(Journey.Direction.OUTWARD).isInStrait();

		setupToolbar(getString(R.string.contactForm_passageDetails_title));
		showPassengerFragment();
	}

	/**
	 * Assigns the field that every back, submit and date callback dereferences, so it must run
	 * before any of them. The return date is added only when the booking has a return journey, so
	 * the fragment gets no such argument for one-way bookings.
	 */
	private void showPassengerFragment() {
		passengerFragment = new PassengerFormFragment();
		passengerFragment.setFormListener(this);
		passengerFragment.setListener(this);
		Bundle passengerArgs = new Bundle();
		passengerArgs.putSerializable("__args_form_object", passenger);
		passengerArgs.putSerializable("__args_form_departure_date", booking.getJourney(Journey.Direction.OUTWARD).getDepartureDate());
		if (booking.getJourney(Journey.Direction.RETURN) != null) {
			passengerArgs.putSerializable("__args_form_return_date", booking.getJourney(Journey.Direction.RETURN).getDepartureDate());
		}
		passengerFragment.setArguments(passengerArgs);

		// replace removes any fragment already in the container before adding this one.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.activity_container, passengerFragment, "__FORM_PASSENGER_FRAGMENT");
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
				passengerFragment.onBackRequested();
			}
		});
	}

	/**
	 * The continue item gets a custom action view whose click submits the fragment's form. Taps on
	 * it land on that listener, not in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_validate, menu);

		continueMenuItem = menu.findItem(R.id.action_continue);
		continueMenuItem.setActionView(R.layout.continue_menu_item);
		continueMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				passengerFragment.submit();
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				passengerFragment.onBackRequested();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * For a strait journey, saving needs both dates to pass the passenger's own hasValidData
	 * check. Otherwise the error message is shown and the activity stays open. Other journeys save
	 * without this check. On success the passenger is stored through FormStorage and returned
	 * under "__EXTRA_FORM_RESULT".
	 */
	@Override
	public void onFormSaved(Passenger passenger) {
		if (inStrait) {
			if (passenger.hasValidData("documentExpirationDate") && passenger.hasValidData("birthDate")) {
				FormStorage.savePassenger(passenger, null);
			}
			else {
				showValidationError();
				return;
			}
		}
		else {
			FormStorage.savePassenger(passenger, null);
		}

		Intent intent = new Intent();
		intent.putExtra("__EXTRA_FORM_RESULT", passenger);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onBackPressed() {
		passengerFragment.onBackRequested();
	}

	/**
	 * Checks the fragment's current passenger, not the one passed in. It reports the first failing
	 * field in a fixed order: name, first surname, nationality, then document number. When all
	 * four pass, for example for a strait passenger with a missing date, the generic empty-fields
	 * message is shown.
	 */
	@Override
	public void showValidationError() {
		String message;
		Passenger _passenger = passengerFragment.getPassenger();
		if (!_passenger.hasValidData("name")) {
			message = getResources().getString(R.string.error_nameFieldLength);
		}
		else if (!_passenger.hasValidData("firstSurname")) {
			message = getResources().getString(R.string.error_firstSurnameFieldLength);
		}
		else if (!_passenger.hasValidData("nationality")) {
			message = getResources().getString(R.string.error_secondSurnameFieldLength);
		}
		else if (!_passenger.hasValidData("documentNumber")) {
			message = getResources().getString(R.string.error_documentInvalid);
		}
		else {
			message = getResources().getString(R.string.error_emptyFields);
		}
		showError(message);
	}

	/**
	 * Public so the date dialog's OK button can push the picked value into the named field of the
	 * fragment.
	 */
	public void setFieldDate(String field, Date date) {
		passengerFragment.setFieldDate(field, date);
	}

	/**
	 * Shows a dialog that cannot be cancelled from outside, with a date picker whose title follows
	 * the current choice. A bound of 0 means no bound. With maxDate 0 the picker starts on today;
	 * otherwise it starts on maxDate and cannot go past it. Only OK writes the date back, through
	 * setFieldDate. Cancel just dismisses the dialog.
	 */
	@Override
	public void showDatePicker(final String fieldName, long minDate, long maxDate) {

		final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

		final LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_old_style, null);

		final DatePicker picker = (DatePicker) view.findViewById(R.id.date_picker);
		final AppCompatTextView title = (AppCompatTextView) view.findViewById(R.id.picker_title);

		Button cancel = (Button) view.findViewById(R.id.picker_button_cancel);
		Button ok = (Button) view.findViewById(R.id.picker_button_ok);

		final AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setView(view);
		final AlertDialog alertDialog = dlg.create();
		alertDialog.setCancelable(false);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.show();

		// Shared with the change listener below, which updates it on every change so the title
		// stays in step with the picker.
		final Calendar calendar = Calendar.getInstance();
		if (maxDate != 0) {
			calendar.setTimeInMillis(maxDate);
			picker.setMaxDate(maxDate);
		}
		if (minDate != 0) {
			picker.setMinDate(minDate);
		}
		title.setText(String.valueOf(dateFormat.format(calendar.getTime())));

		picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Show the date the user has just picked
				calendar.set(year, monthOfYear, dayOfMonth);
				title.setText(String.valueOf(dateFormat.format(calendar.getTime())));
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// A fresh Calendar keeps the current time of day. Only year, month and day come
				// from the picker.
				Calendar calendar = Calendar.getInstance();
				calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
				setFieldDate(fieldName, calendar.getTime());
			}
		});
	}

	/**
	 * Passenger changes reported by the fragment are passed back into that same fragment.
	 */
	@Override
	public void onPassengerChanged(Passenger passenger) {
		passengerFragment.updatePassenger(passenger);
	}
}
