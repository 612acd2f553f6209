/*
 * Collects contact details for a booking and checks the selected fares with the server before
 * moving on to the booking summary. onCreate sets route flags, installs a ContactFormFragment
 * built from booking, and wires the continue button to onContinue. Passenger forms are edited in
 * FormPassengerActivity, and their result is fed into the form saved by onEditForm. onContinue
 * checks phone, email and passage completeness locally, then validates the booking query remotely.
 * It refreshes the chosen fares from the response, stores contact data, and hands over to the
 * superclass continue step.
 */
package com.daltetra.balearia.gui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.ContactInfo;
import com.daltetra.balearia.data.model.Journey;
import com.daltetra.balearia.data.model.JourneyAccomodation;
import com.daltetra.balearia.data.model.JourneyInfo;
import com.daltetra.balearia.data.model.JourneyTrip;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.balearia.gui.fragments.ContactFormFragment;
import com.daltetra.balearia.tracker.onesignal.PassengerDataTracking;
import com.daltetra.utils.comm.CommCallback;
import com.daltetra.utils.gui.DialogUtils;
import com.onesignal.OneSignal;
import shared.core.app.api.ApiService;
import core.lib.app.tracking.Analytics;
import core.lib.util.DateFormatter;
import core.lib.util.PreferenceStore;
import lib.common.util.model.FormModel;

import java.util.List;

public class PassageDetailActivity extends BookingFlowActivity implements ContactFormFragment.Listener {

	/** passengerForm: Propiedad que guarda que Passenger se está editando (PassengerForm), nos sirve para facilitar la edición del mismo. **/
	private FormModel passengerForm;

	private ContactFormFragment contactFragment;

	private ProgressDialog loadingDialog;

	@Override
	public void onContactInfoChanged(ContactInfo contactInfo) {
		// Keeps booking's contact info in step with every edit made in the fragment.
		booking.setContactInfo(contactInfo);
	}

	@Override
	protected void onContinue() {
		// The checks run in order and only the first failure is reported: a bad phone hides an
		// invalid email, and both hide an incomplete passage.
		String errorMessage=null;

		if(!contactFragment.getForm().hasValidData(ContactInfo.Form.MOBILE_PHONE)){
			errorMessage = getResources().getString(R.string.error_contactValidMobilePhone);
		}else if(!contactFragment.getForm().hasValidData(ContactInfo.Form.EMAIL)){
			errorMessage = getResources().getString(R.string.error_contactValidEmail);
		}else if(!contactFragment.isPassageComplete()){
			errorMessage = getResources().getString(R.string.error_passageIncomplete);
		}

		if(errorMessage == null){

			// VALIDATE BOOKING QUERY
			ApiService.validateBookingQuery(new BookingQuery(booking), new CommCallback<BookingQuery.Result>() {

				// Busca en los resultados la tarifa seleccionada y la actualiza; sin trayecto o sin resultados se da por válida
				private boolean updateSelectedFare(JourneyTrip selected, List<Journey> list) {

					// Narrows the result in steps: first the journey with the same origin and
					// destination codes, then the trip with the same departure time, then an
					// accommodation info whose id matches and whose first fare has the selected
					// fare's description and id. On a match the selected fare is replaced by that
					// fresh fare object and true is returned; otherwise false. Only the first fare
					// of each info is compared.
					if (selected != null && list != null) {

						for (Journey fare : list) {

							if (fare.getOrigin().equals(selected.getOriginCode()) && fare.getDestination().equals(selected.getDestinationCode())) {

								for (JourneyTrip trip : fare.getTrips()) {

									if (trip.getDepartureDate().getTime().equals(selected.getDepartureDate().getTime())) {

										for (JourneyAccomodation acc : trip.getAccommodations()) {

											for (JourneyInfo info : acc.getInfo()) {

												// An info with no fares can never match, so it is
												// skipped.
												if (info.getFares() == null || info.getFares().isEmpty()) {
													continue;
												}

												if (info.getId().equals(selected.getAccomodationIdSelected()) && info.getFares().get(0).getDesc().equals(selected.getFareDescSelected()) && info.getFares().get(0).getId().equals(selected.getFareSelected().getId())) {

													selected.setFareSelected(info.getFares().get(0));
													return true;

												}
											}
										}

										// Once the trip with the selected departure time has been
										// scanned without a match, the rest of that journey's
										// trips are skipped and the search moves to the next
										// journey.
										break;

									}
								}

							}
						}

					} else {
						return true;
					}

					return false;
				}

				@Override
				public void onCommSuccess(BookingQuery.Result result) {
					super.onCommSuccess(result);

					boolean correctoIda = updateSelectedFare(booking.getJourney(Journey.Direction.OUTWARD), result.getOutwards());
					// The return leg is checked only if the outward one passed, so a failed
					// outward fare leaves the return fare untouched; a null return selection
					// counts as valid.
					boolean correctoVuelta = correctoIda && updateSelectedFare(booking.getJourney(Journey.Direction.RETURN), result.getReturns());

					if (correctoIda && correctoVuelta) {
						//ENVIAR EVENTOS DE ANALYTICS
						PreferenceStore.putString("__contact_info_mail", ((ContactInfo) contactFragment.getForm()).getEmail());
						PreferenceStore.putString("__contact_info_phone", ((ContactInfo) contactFragment.getForm()).getMobilePhone());
						PreferenceStore.putString("__contact_info_phone_prefix", ((ContactInfo) contactFragment.getForm()).getMobilePhonePrefix());
						Analytics.trackCheckoutStep(booking, "checkout_progress", 2);
						// Qualified super call: an unqualified onContinue inside the anonymous
						// callback would resolve to this activity's own method and run the
						// validation again.
						PassageDetailActivity.super.onContinue();
					} else {
						showError(getString(R.string.alert_updating_fare_error));
					}

					// Dismissed after either branch, so the dialog also closes when the fare
					// refresh fails and an error is shown.
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
				}

				@Override
				public void onCommError(int errorCode, String errorMessage) {
					super.onCommError(errorCode, errorMessage);

					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}

					showError(getString(R.string.error_message));
				}

				@Override
				public void onCommStart() {
					super.onCommStart();

					loadingDialog = DialogUtils.showProgressDialog(PassageDetailActivity.this, getResources().getString(R.string.loading_updatingData));
				}
			});

		}else{
			showError(errorMessage);
		}
	}

	@Override
	protected Intent getNextIntent() {
		// Before the summary intent is returned, the contact email and the formatted outward and
		// return departure dates (null for an absent leg) are sent as JSON tags to OneSignal.
		Intent i = new Intent(this, BookingSummaryActivity.class);

		String outDate = null;

		if (booking.getJourneys().get(Journey.Direction.OUTWARD) != null) {
			outDate = DateFormatter.formatDate(booking.getJourneys().get(Journey.Direction.OUTWARD).getDepartureDate().getTime());
		}

		String retDate = null;

		if (booking.getJourneys().get(Journey.Direction.RETURN) != null) {
			retDate = DateFormatter.formatDate(booking.getJourneys().get(Journey.Direction.RETURN).getDepartureDate().getTime());
		}

		Gson gson = new Gson();
		String jsonDataToSend = gson.toJson(new PassengerDataTracking(booking.getContactInfo().getEmail(), outDate, retDate));

		OneSignal.sendTags(jsonDataToSend);

		return i;
	}

	protected void setupContactFragment(){

		contactFragment = ContactFormFragment.newInstance(booking);
		contactFragment.setListener(this);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.activity_container, contactFragment, "__FORM_CONTACT_INFO_FRAGMENT");
		ft.commit();
	}

	@Override
	public void onEditForm(FormModel form) {
		// GUARDAR LA REFERENCIA AL FORMULARIO (EN CASO DE QUE HAYA ALGUNO)
		passengerForm = form;

		// ES UN FORMULARIO PASSENGER -> INICIAR ACTIVITY PARA RELLENARLO
		if(form instanceof Passenger) {
			Intent i = FormPassengerActivity.newIntent(PassageDetailActivity.this, booking, (Passenger) form);
			// Request code 100 is what onActivityResult checks before accepting the returned
			// passenger.
			startActivityForResult(i, 100);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 100) {
			Passenger resultPax = (Passenger) data.getSerializableExtra("__EXTRA_FORM_RESULT");
			// Hands the returned passenger to the form stored in onEditForm, then redraws the
			// fragment from booking.
			passengerForm.getContents(resultPax);
			contactFragment.refresh(booking);

		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fullscreen_flow);
		StaticData data = StaticData.data();
		// The three route flags on StaticData are derived from booking's route before the contact
		// fragment is installed.
		data.setBaleares(data.isBaleares(booking.getRoute()));
		data.setCeutaMelilla(data.isCeutaMelilla(booking.getRoute()));
		data.setFormentera(data.isFormenteraIbiza(booking.getRoute()));

		// TOOLBAR
		setupToolbar(getString(R.string.contactForm_passageDetails_title));
		setupContactFragment();
		
		findViewById(R.id.activity_continueBTN).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				onContinue();
			}
		});

	}
}
