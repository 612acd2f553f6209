/*
 * Shows a two-column grid of offers fetched from the server and opens an offer's link when its
 * cell is tapped. Each onResume requests the list again. The callback shows a progress dialog on
 * start. On success it builds display items, installs a fresh adapter and layout manager, and
 * dismisses the dialog. buildRecycleItems keeps offers and recycleItems index-aligned, which
 * openOfferDetails relies on to map a tapped row back to its offer. On failure the dialog is
 * dismissed, and an alert with the server message closes the screen once confirmed.
 */
package com.daltetra.balearia.gui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Offer;
import com.daltetra.balearia.data.model.OffersRecycle;
import com.daltetra.balearia.gui.adapters.OffersAdapter;
import com.daltetra.utils.comm.CommCallback;
import com.daltetra.utils.gui.DialogUtils;
import shared.core.app.api.ApiService;
import core.lib.app.tracking.Analytics;

import java.util.ArrayList;
import java.util.List;

public class OffersActivity extends BaseActivity {

	private RecyclerView recyclerView;

	private OffersAdapter adapter;

	/**
	 * Holds the offers that survived buildRecycleItems, in row order, so index n is the offer
	 * behind grid position n.
	 */
	private List<Offer> offers;

	private ArrayList<OffersRecycle> recycleItems;

	private ProgressDialog progressDialog;

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
		toolbarTitle.setText(getString(R.string.journeySelection_fares_offer));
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

	private void bindViews() {
		recyclerView = (RecyclerView) findViewById(R.id.rvOffers);
	}

	/**
	 * Receives the adapter position of the tapped cell; since dropped offers are absent from both
	 * lists, offers.get(position) is the offer that cell shows.
	 */
	private void openOfferDetails(int position) {
		Offer clickedOffer = offers.get(position);
		Analytics.trackOfferClick(clickedOffer, position);
		startActivity(OfferDetailsActivity.newIntent(this, clickedOffer.getLink()));
	}

	/**
	 * Rebuilds recycleItems from scratch on every call. An offer with a title becomes a text item,
	 * and its price line is added only when a normal price exists. An untitled offer with an image
	 * becomes an image item. An offer with neither is dropped, from offers too, so that a row's
	 * position is its offer's index.
	 */
	public void buildRecycleItems(List<Offer> offers) {
		recycleItems = new ArrayList<>();
		this.offers = new ArrayList<>();
		for(int i = 0; i < offers.size(); i++) {
			Offer offer = offers.get(i);
			// Si el título no es nulo da igual el resto porque no será una imagen, simplemente el item con un título y un precio
			if (offer.getTitle() != null) {
				// The price line uses the offer_basePrice resource as a String.format pattern,
				// with the normal price as its argument; a null price leaves the second slot null.
				String next = offer.getNormalPrice() == null ? null : String.format(getString(R.string.offer_basePrice), offer.getNormalPrice());
				recycleItems.add(new OffersRecycle(offer.getTitle(), next, null));
				this.offers.add(offer);
			} else {
				if (offer.getImage() != null) {
					recycleItems.add(new OffersRecycle(null, null, offer.getImage()));
					this.offers.add(offer);
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setNamePage(getString(R.string.ga_page_impressions_offers));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offers);
		Analytics.trackScreen("listadoOfertas");
		setupToolbar();
		bindViews();
	}

	@Override
	public void onResume() {
		super.onResume();

		ApiService.getOffers(new CommCallback<List<Offer>>() {
			@Override
			public void onCommSuccess(List<Offer> offers) {
				super.onCommSuccess(offers);

				OffersActivity.this.offers = offers;
				Analytics.trackOfferList(offers);

				buildRecycleItems(offers);
				// A new adapter is made on every success, so a refetch on resume replaces the grid
				// rather than appending to it.
				adapter = new OffersAdapter(recycleItems, OffersActivity.this);
				recyclerView.setAdapter(adapter);
				adapter.setOnItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openOfferDetails(recyclerView.getChildAdapterPosition(view));
					}
				});

				// Two columns: five items fill positions 0 and 1, then 2 and 3, with 4 alone in
				// the third row.
				recyclerView.setLayoutManager(new GridLayoutManager(OffersActivity.this, 2));

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onCommError(int errorCode, String errorMessage) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(OffersActivity.this)
						.setTitle(getString(R.string.app_name))
						.setMessage(errorMessage)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).show();
			}

			@Override
			public void onCommStart() {

				// The check avoids stacking a second dialog if a request starts while one is still
				// showing, for example when onResume runs again before the previous fetch has
				// ended.
				if (progressDialog == null || !progressDialog.isShowing()) {
					progressDialog = DialogUtils.showProgressDialog(OffersActivity.this);
				}

			}
		});

	}
}
