/*
 * Contact screen with four buttons: email, two phone numbers and the general conditions. Each
 * opens another app through an implicit intent built from a string resource, after recording an
 * Analytics event or screen. The page name is set before super.onCreate, and the toolbar arrow
 * simply finishes.
 */
package com.daltetra.balearia.gui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.daltetra.balearia.R;

import core.lib.app.tracking.Analytics;

public class InfoActivity extends BaseActivity {

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, InfoActivity.class);
		return intent;
	}

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		TextView textView = findViewById(R.id.toolbarTitle);
		textView.setText(getString(R.string.menu_title_contacto));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setupButtons() {
		// Each lambda forwards to a private handler. None of the handlers uses the view argument.
		findViewById(R.id.info_mailBTN).setOnClickListener(view -> InfoActivity.this.onMailClick(view));
		findViewById(R.id.info_phoneBTN).setOnClickListener(view -> InfoActivity.this.onPhoneClick(view));
		findViewById(R.id.info_sur_phoneBTN).setOnClickListener(view -> InfoActivity.this.onSurPhoneClick(view));
		findViewById(R.id.info_conditionsBTN).setOnClickListener(view -> InfoActivity.this.onConditionsClick(view));
	}

	private void onMailClick(View view) {
		openMail();
	}

	private void onPhoneClick(View view) {
		dialPhone(R.string.balearia_contactPhone);
	}

	private void onSurPhoneClick(View view) {
		dialPhone(R.string.balearia_contactPhoneSur);
	}

	private void onConditionsClick(View view) {
		openConditions();
	}

	/**
	 * The conditions address comes from a string resource and opens with ACTION_VIEW.
	 */
	private void openConditions() {
		Analytics.trackScreen("condicionesGenerales");
		String url = getString(R.string.balearia_conditions);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	private void openMail() {
		Analytics.trackEvent(Analytics.TapEvent.CONTACT_MAIL);
		Analytics.trackScreen("condicionesGenerales");
		Intent emailIntent = new Intent(Intent.ACTION_VIEW);
		emailIntent.setData(Uri.parse(getString(R.string.balearia_contact)));
		startActivity(emailIntent);
	}

	/**
	 * ACTION_DIAL only fills in the dialer and does not place the call. The resource text is
	 * prefixed with "tel:" to form the URI.
	 */
	private void dialPhone(Integer phoneRes) {
		Analytics.trackEvent(Analytics.TapEvent.CONTACT_PHONE);
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + getString(phoneRes)));
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        setNamePage(getString(R.string.ga_page_impressions_info));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		Analytics.trackScreen("contactar");

		setupToolbar();
		setupButtons();
	}
}
