/*
 * Lets the user pick one journey per screen. The outward trip comes first and, for round trips,
 * the return trip follows; each screen is a new instance of this activity launched with its own
 * direction flag. The query, direction and previous search result arrive as extras. Picks live in
 * selectedJourneys, which starts from the inherited booking's journeys when it has any, so the
 * return screen still sees the outward pick. Picking a journey, directly or after an accommodation
 * screen, builds a fresh Booking and calls goToNextStep, whose target comes from
 * buildResultIntent.
 */
package com.daltetra.balearia.gui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.Journey;
import com.daltetra.balearia.data.model.JourneyAccomodation;
import com.daltetra.balearia.data.model.JourneyTrip;
import com.daltetra.balearia.gui.fragments.JourneySelectionFragment;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import core.lib.app.tracking.Analytics;
import core.lib.util.DateFormatter;
import core.lib.util.PreferenceStore;

public class JourneySelectionActivity extends BaseJourneyActivity implements JourneySelectionFragment.Listener {

	/**
	 * Keyed by direction and holds at most one trip for each, since put replaces.
	 */
	private Map<Journey.Direction, JourneyTrip> selectedJourneys;

	private boolean isOutward;
	private BookingQuery query;
	private BookingQuery.Result result;
	JourneySelectionFragment selectionFragment;

	public static Intent createIntent(Context context, BookingQuery query, boolean isOutward, BookingQuery.Result result) {
		Intent intent = new Intent(context, JourneySelectionActivity.class);
		intent.putExtra("__EXTRA_BOOKING_QUERY", query);
		intent.putExtra("__EXTRA_IS_OUTWARD", isOutward);
		intent.putExtra("__EXTRA_RESULT", result);
		return intent;
	}

	/**
	 * Walks the return availability in list order and returns the first parseable date strictly
	 * later than outwardDate. For example, dates on the 3rd, 8th and 12th with an outward date of
	 * the 8th give the 12th. It returns null when there is no result, no list or no later date. It
	 * does not sort, so the date found is the earliest only if the list is ascending.
	 */
	private Date findNextReturnDate(Date outwardDate) {
		if (result != null && result.getAvailabilityReturn() != null) {
			for (String returnDateString : result.getAvailabilityReturn()) {
				Date returnDate = DateFormatter.parseDate(returnDateString);
				if (returnDate != null && returnDate.getTime() > outwardDate.getTime()) {
					return returnDate;
				}
			}
		}

		return null;
	}

	/**
	 * Rebuilds the booking from the query and all picks so far. Contact details are then filled in
	 * from saved preferences, with "34" as the phone prefix when none is stored.
	 */
	private void startNewBooking() {

		booking = Booking.createNewBooking(query, selectedJourneys);
		booking.getContactInfo().setEmail(PreferenceStore.getString("__contact_info_mail", ""));
		booking.getContactInfo().setMobilePhone(PreferenceStore.getString("__contact_info_phone", ""));
		booking.getContactInfo().setMobilePhonePrefix(PreferenceStore.getString("__contact_info_phone_prefix", "34"));

		goToNextStep();
	}

	private void showSelectionFragment() {
		selectionFragment = JourneySelectionFragment.newInstance(isOutward, query, result);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, selectionFragment, "_JOURNEY_SELECTION_FRAGMENT");
		ft.commit();
	}

	/**
	 * Only the return screen shows this header. It reads the outward trip from both booking and
	 * selectedJourneys, so both must hold one.
	 */
	private void showJourneyHeader() {
		View journeyHeaderContainer = findViewById(R.id.viewJourneyHeader);

		if (!isOutward) {
			journeyHeaderContainer.setVisibility(View.VISIBLE);
			TextView dateHeaderTextView = (TextView) journeyHeaderContainer.findViewById(R.id.tvDateHeaderOutward);
			TextView portHeaderTextView = (TextView) journeyHeaderContainer.findViewById(R.id.tvDateHeaderPort);
			dateHeaderTextView.setText(DateFormatter.formatDateTime(booking.getJourney(Journey.Direction.OUTWARD).getDepartureDate().getDate(), booking.getJourney(Journey.Direction.OUTWARD).getDepartureDate().getTime()));
			portHeaderTextView.setText(selectedJourneys.get(Journey.Direction.OUTWARD).getOriginCode() + " - " + selectedJourneys.get(Journey.Direction.OUTWARD).getDestinationCode());

		}
	}

	//region Base activity

	@Override
	protected Intent buildResultIntent() {
		Intent selectionIntent;
		// An outward pick on a round trip opens a return-selection screen with the fragment's
		// current result. Every other case goes on to supplements.
		if (isOutward && query.getType() == BookingQuery.Type.ROUND_TRIP) {
			selectionIntent = JourneySelectionActivity.createIntent(this, query, false, selectionFragment.getResult());
		}
		else {
			selectionIntent = new Intent(this, SupplementSelectionActivity.class);
		}
		return selectionIntent;
	}

	//endregion

	//region View

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_journey_selection);

		query = (BookingQuery) getIntent().getSerializableExtra("__EXTRA_BOOKING_QUERY");
		isOutward = getIntent().getBooleanExtra("__EXTRA_IS_OUTWARD", true);
		result = (BookingQuery.Result) getIntent().getSerializableExtra("__EXTRA_RESULT");

		int titleRes = isOutward ? R.string.home_dateSelection_selectDeparture : R.string.home_dateSelection_selectReturn;
		setupToolbar(getString(titleRes));

		// Falls back to an empty query when the extra is missing. The title was already set from
		// isOutward, so it does not depend on the query.
		if (query == null) {
			query = new BookingQuery();
		}

		selectedJourneys = (booking == null || booking.getJourneys() == null) ? new HashMap<Journey.Direction, JourneyTrip>() : booking.getJourneys();

		showJourneyHeader();
		showSelectionFragment();

		// On a first outward visit the map has no entry for the direction, so null is tracked.
		Analytics.trackJourneySelected(selectedJourneys.get(isOutward ? Journey.Direction.OUTWARD : Journey.Direction.RETURN), query, isOutward);
	}

	//endregion

	//region Listeners

	@Override
	public void onDateSelected(Date date) {
		// On the outward screen, a stored return date earlier than the new outward date is
		// replaced by the next available one; the query's return date must be non-null here.
		// One-way trips take the date anyway. A round trip with no later return date shows an
		// error and leaves the query unchanged. On the return screen the date is taken as it is.
		if (isOutward) {
			Date returnDate;
			if (query.getReturnDate().getTime() < date.getTime()) {
				returnDate = findNextReturnDate(date);
			}
			else {
				returnDate = query.getReturnDate();
			}
			if (query.getType() == BookingQuery.Type.ONE_WAY) {
				query.setOutwardDate(date);
			}
			else if (returnDate != null) {
				query.setOutwardDate(date);
				query.setReturnDate(returnDate);
			}
			else {
				showError(getString(R.string.generic_unavailable));
				return;
			}
		}
		else {
			query.setReturnDate(date);
		}

		selectionFragment.updateQuery(query);
	}

	@Override
	public void onAccommodationRequested(JourneyTrip journey, JourneyAccomodation.Type type) {
		if (canSelectJourney(journey)) {
			Intent intent = OfferAccommodationActivity.newIntent(this, isOutward, journey, query, type);
			// Request code 1 ties this launch to the matching case in onActivityResult.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1: {
				if (resultCode == RESULT_OK) {
					// The accommodation screen returns the chosen trip under "__EXTRA_JOURNEY". It
					// then follows the same path as a direct pick, including the canSelectJourney
					// check.
					JourneyTrip journey = (JourneyTrip) data.getSerializableExtra("__EXTRA_JOURNEY");
					onJourneySelected(journey);
				}
				break;
			}
		}
	}

	@Override
	public void onJourneySelected(JourneyTrip journey) {
		if (canSelectJourney(journey)) {
			Journey.Direction direction = isOutward ? Journey.Direction.OUTWARD : Journey.Direction.RETURN;
			selectedJourneys.put(direction, journey);
			startNewBooking();
		}
	}

	/**
	 * Outward picks always pass. A return pick needs a stored outward trip, and is refused with an
	 * overlap error when that trip's isAfterHour reports true for it. Any exception also counts as
	 * not selectable.
	 */
	protected boolean canSelectJourney(JourneyTrip journey) {
		try {
			if (!isOutward) {
				if (selectedJourneys == null || !selectedJourneys.containsKey(Journey.Direction.OUTWARD) || selectedJourneys.get(Journey.Direction.OUTWARD) == null) {
					return false;
				}
			}
			if (!isOutward && selectedJourneys.get(Journey.Direction.OUTWARD).isAfterHour(journey)) {
				showError(getString(R.string.error_journeyOverlap));
				return false;
			}
			return true;
		}
		catch (Exception e){
			return false;
		}
	}

	//endregion

}
