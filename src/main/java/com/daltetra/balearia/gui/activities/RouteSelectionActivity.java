/*
 * Lets the user pick a route and returns it to the caller. onCreate installs a
 * RouteSelectionFragment, seeded with the route already in the incoming BookingQuery when there is
 * one. The fragment reports each choice through onRouteSelected, which stores it and enables or
 * dims the continue menu item. A continue click persists the origin and destination codes and
 * descriptions, returns the route with RESULT_OK and finishes, while back returns RESULT_CANCELED.
 */
package com.daltetra.balearia.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.Route;
import com.daltetra.balearia.gui.fragments.RouteSelectionFragment;

import core.lib.util.PreferenceStore;

public class RouteSelectionActivity extends BaseActivity implements RouteSelectionFragment.Listener {

	/** continueItem: Item 'continuar' explicitado en el menú */
	MenuItem continueItem;

	private Route selectedRoute;

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		TextView toolbarTitle = findViewById(R.id.toolbarTitle);
		toolbarTitle.setText(getString(R.string.home_routeSelectionPlaceholder));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onRouteSelected(Route route) {
		this.selectedRoute = route;

		// The menu may not exist yet when the fragment reports a route; onResume reapplies the
		// stored selection.
		if (continueItem != null) {

			// ACTUALIZAR EL ESTADO DEL BOTÓN PRINCIPAL CONTINUE
			continueItem.setEnabled(route != null);

			ConstraintLayout actionView = (ConstraintLayout) continueItem.getActionView();
			TextView continueText = actionView.findViewById(R.id.continueText);
			// The disabled state is shown by drawing the label at 0.5 opacity, against 1 when a
			// route is chosen.
			continueText.setAlpha(continueItem.isEnabled() ? 1f : 0.5f);
		}
	}

	@Override
	public void onBackPressed() {
		// Set before super so the result is already in place when the activity finishes.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplements);
		setupToolbar();
		RouteSelectionFragment routeFragment = findOrCreateFragment("__ROUTE_SELECTION_FRAGMENT", RouteSelectionFragment.class);

		BookingQuery query = (BookingQuery) getIntent().getSerializableExtra("__EXTRA_BOOKING_QUERY");

		// Without a route in the query, the fragment gets no arguments.
		if (query.getRoute() != null) {
			Bundle args = new Bundle();
			args.putSerializable("__EXTRA_CURRENT_ROUTE", query.getRoute());
			routeFragment.setArguments(args);
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.activity_container, routeFragment);
		ft.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_validate, menu);
		continueItem = menu.findItem(R.id.action_continue);
		continueItem.setActionView(R.layout.continue_menu_item);

		// AÑADIR EL EVENTO DE CLICK
		continueItem.getActionView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The selectedRoute check stops a click from returning no route even if the item
				// was never disabled.
				if (continueItem.isEnabled() && selectedRoute != null) {

					// GUARDAR LA RUTA SELECCIONADA PARA LUEGO UTILIZARLA EN LA RUTA DE TODO EL CIRCUITO DE RESERVA
					PreferenceStore.putString("__id_origin_route_selected",
							selectedRoute.origin.getCode());
					PreferenceStore.putString("__id_destination_route_selected",
							selectedRoute.destination.getCode());
					PreferenceStore.putString("__desc_origin_route_selected",
							selectedRoute.origin.getDescription());
					PreferenceStore.putString("__desc_destination_route_selected",
							selectedRoute.destination.getDescription());

					Intent i = new Intent();
					i.putExtra("__EXTRA_SELECTED_ROUTE", selectedRoute);
					setResult(RESULT_OK, i);
					finish();
				}
			}
		});

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The selection outlives a pause; every resume shows it again on the continue item.
		onRouteSelected(selectedRoute);
	}

}
