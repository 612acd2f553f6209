/*
 * Hosts a PassageSelectionFragment that edits the passenger part of a booking query and returns
 * the result to the caller. onResume builds the fragment's arguments from the BookingQuery in the
 * launching intent and installs it. The menu's continue action, the back key and the toolbar arrow
 * all defer to the fragment through submit and handleBack. The fragment answers through
 * onFormResult, which saves counts and coupon to preferences and returns the query with RESULT_OK,
 * or through onFormCancelled, which returns RESULT_CANCELED.
 */
package com.daltetra.balearia.gui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.PassageQuery;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.gui.fragments.PassageSelectionFragment;
import com.daltetra.balearia.gui.fragments.WebFragment;
import com.daltetra.utils.gui.forms.FormListener;

import core.lib.util.PreferenceStore;
import lib.common.util.StringUtils;

public class PassageQuerySelectionActivity extends BaseActivity implements FormListener<PassageQuery>, PassageSelectionFragment.Listener, WebFragment.Listener {

	private MenuItem continueItem;

	/**
	 * Assigned in onResume, so the back, toolbar and menu callbacks use the instance found or
	 * created on the latest resume.
	 */
	PassageSelectionFragment passageFragment;

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
		toolbarTitle.setText(getString(R.string.home_passageSelectionPlaceholder));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passageFragment.handleBack();
			}
		});
	}

	@Override
	public void onFormChanged() {

	}

	@Override
	public void onFormCancelled() {

		setResult(RESULT_CANCELED);
		finish();

	}

	@Override
	public void onFormResult(PassageQuery result) {
		// GUARDAR LOS PARAMETROS
		PreferenceStore.putInt("__number_adultsl", result.getPassengerCount(Passenger.Type.ADULT));
		PreferenceStore.putInt("__number_children", result.getPassengerCount(Passenger.Type.CHILD));
		PreferenceStore.putInt("__number_babies", result.getPassengerCount(Passenger.Type.BABY));

		PreferenceStore.putString("__discount_coupon", result.getDiscountCoupon());

		// DEVOLVER EL RESULTADO AL LLAMANTE
		Intent i = new Intent();
		// The caller reads the edited query from this extra of a RESULT_OK intent.
		i.putExtra("__EXTRA_PASSAGE_QUERY", result);
		setResult(RESULT_OK, i);
		finish();

	}

	@Override
	public void openUrl(String url) {

		if(StringUtils.isEmpty(url)){
			return;
		}

		// Only URLs beginning with "http", which includes https, open in a browser; empty URLs and
		// any other scheme are ignored.
		if(!url.startsWith("http")){
			return;
		}

		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(browserIntent);

	}

	@Override
	public void onPageMessage(String message) {
		
	}

	@Override
	public void onPaymentMessage(String status, int approvalCode, String message) {
		
	}

	@Override
	public void onBackPressed() {
		passageFragment.handleBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplements);
		setupToolbar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_validate, menu);
		continueItem = menu.findItem(R.id.action_continue);

		continueItem.setActionView(R.layout.continue_menu_item);
		continueItem.getActionView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				passageFragment.submit();
			}
		});

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// On each resume the fragment is found by tag or created, given the current passage query
		// and route, and put into the container again.
		passageFragment = findOrCreateFragment("__PASSAGE_SELECTION_FRAGMENT",
				PassageSelectionFragment.class);

		Bundle args = new Bundle();

		BookingQuery query = (BookingQuery) getIntent().getSerializableExtra("__EXTRA_BOOKING_QUERY");
		args.putSerializable("__args_form_object", query.getPassageQuery());
		args.putSerializable("AGS_ROUTE",query.getRoute());

		passageFragment.setArguments(args);

		passageFragment.setFormListener(this);
		passageFragment.setListener(this);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.activity_container, passageFragment);
		ft.commit();
	}

}
