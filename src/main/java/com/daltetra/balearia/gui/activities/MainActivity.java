/*
 * Runs the home screen of a route booking flow. At startup it loads static data and then vehicles
 * through ApiService, shows the home fragment, and builds or restores the shared BookingQuery. The
 * fragment calls back through HomeListener to open picker activities, each launched with the
 * current query and a request code. onActivityResult merges each picker's result into bookingQuery
 * and refreshes the fragment. A search applies the stored coupon, calls ApiService.searchJourneys
 * and opens journey selection only when the results cover every required leg. The drawer, the club
 * profile button and the boarding-pass shortcut in the toolbar are wired alongside, and the query
 * survives recreation through the saved-instance bundle.
 */
package com.daltetra.balearia.gui.activities;

import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BoardingPass;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.PassageQuery;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.Restriction;
import com.daltetra.balearia.data.model.Route;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.balearia.data.model.Vehicle;
import com.daltetra.balearia.gui.ClubHelper;
import com.daltetra.balearia.gui.fragments.BaseDialogFragment;
import com.daltetra.balearia.gui.fragments.HomeFragment;
import com.daltetra.balearia.gui.fragments.ConfirmDialogFragment;
import com.daltetra.balearia.tracker.onesignal.ReservationTracking;
import com.daltetra.balearia.utils.StaticDataCommListener;
import com.daltetra.balearia.utils.database.DatabaseSupplier;
import com.daltetra.mcmsdk.datamodel.MCMNotification;
import com.daltetra.mcmsdk.interfaces.INotificationClosed;
import com.daltetra.utils.comm.CommCallback;
import com.daltetra.utils.gui.DialogUtils;
import com.daltetra.utils.gui.Tooltip;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import es.ixnotia.sdk.data.profile.Profile;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import shared.core.app.api.ApiService;
import core.lib.app.tracking.Analytics;
import core.lib.util.DateFormatter;
import app.core.utils.NotificationHelper;
import core.lib.util.PreferenceStore;
import lib.common.util.StringUtils;
import lib.common.util.model.Trailer;

import kotlin.Unit;

public class MainActivity extends BaseActivity implements HomeFragment.HomeListener, NavigationView.OnNavigationItemSelectedListener, INotificationClosed {

    private ProgressBar progressBar;
    private ProgressDialog progressDialog;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private View boardingButton;
    private View baleariaButton;
    /**
     * First stored boarding pass whose date is not past, recomputed on every resume. When it is
     * null the toolbar boarding button is hidden and its click does nothing.
     */
    private BoardingPass nextBoardingPass;
    private HomeFragment homeFragment;
    /**
     * The one query shared by every picker, the fragment and the search. A fresh start sets it in
     * restoreBookingQuery, which runs right after the home fragment is committed. After
     * recreation, onCreate sets it at once from the saved bundle.
     */
    private BookingQuery bookingQuery;

    /**
     * True only between onResume and onPause. The search callbacks check it, so alerts and
     * navigation start only while this screen is in the foreground.
     */
    private boolean isResumed = false;
    /**
     * Set by updateClubButton: false when the profile callback passes an entireProfile string,
     * true when it passes null. It is sent as "si" or "no" in the reservation tracking tags.
     */
    private boolean isResident = false;

    public BookingQuery getBookingQuery() {
        return bookingQuery;
    }

    /**
     * Every picker receives the current query under the same extra key. The request code is what
     * onActivityResult switches on to merge the result back: 100 route, 200 dates, 300 passage,
     * 400 supplements, 600 discount.
     */
    private <T> void startBookingActivityForResult(Class<T> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("__EXTRA_BOOKING_QUERY", bookingQuery);

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void openRouteSelection() {
        startBookingActivityForResult(RouteSelectionActivity.class, 100);
    }

    @Override
    public void openDateSelection() {
        // Dates depend on the chosen route, so this picker opens only once a route is set.
        // Otherwise the tap is ignored with no message.
        if (bookingQuery.getRoute() != null) {
            startBookingActivityForResult(DateSelectionActivity.class, 200);
        }
    }

    @Override
    public void openSupplementQuery() {
        // Same route precondition as the date picker: with no route the supplement picker is not
        // opened.
        if (bookingQuery.getRoute() != null) {
            startBookingActivityForResult(SupplementQuerySelectionActivity.class, 400);
        }
    }

    @Override
    public void openPassageQuery() {
        startBookingActivityForResult(PassageQuerySelectionActivity.class, 300);
    }

    @Override
    public void openDiscountQuery() {
        startBookingActivityForResult(DiscountQuerySelectionActivity.class, 600);
    }

    @Override
    public void onBookingTypeChanged(BookingQuery.Type type) {
        // Dates picked under the previous type are cleared. The new type is persisted under
        // __route_type, which restoreBookingQuery reads for a fresh query and
        // clearSearchPreferences deletes on destroy.
        bookingQuery.setType(type);
        bookingQuery.clearDates();

        PreferenceStore.putInt("__route_type", type.serialize());

        homeFragment.refresh(bookingQuery);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing here, but the refresh after the switch still runs.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 100:
                    // Old and new routes are compared by their toString form. A different route
                    // resets the fragment's route state and drops dates chosen for the old route.
                    if (!(bookingQuery.getRoute().toString().equals(data.getSerializableExtra("__EXTRA_SELECTED_ROUTE").toString()))) {
                        homeFragment.onRouteChanged();
                        bookingQuery.clearDates();
                    }
                    Route route = (Route) data.getSerializableExtra("__EXTRA_SELECTED_ROUTE");

                    // The advantage is removed for every route except the one with destination
                    // code NCE and origin code NAL. Only for that route can the check below find
                    // an advantage still set.
                    if (!(route.destination.getCode().equals("NCE") && route.origin.getCode().equals("NAL"))) {
                        bookingQuery.deleteAdvantage();
                    }

                    bookingQuery.setRoute(route);

                    // DELETE ADVANTAGE, I.E.: RESIDENT, IF NECESSARY
                    if (bookingQuery.getAdvantage() != null && !TextUtils.isEmpty(bookingQuery.getAdvantage().getCode())) {
                        String advantage = bookingQuery.getAdvantage().getCode();
                        String resident = PreferenceStore.getString("__resident", "");
                        List<Trailer> residentTrailers = StaticData.data().getResidentAdvantages(route, this);
                        boolean finded = false;
                        for (int i = 0; i < residentTrailers.size() && !finded; i++) {
                            if (residentTrailers.get(i).getCode().equalsIgnoreCase(advantage) && resident.equalsIgnoreCase(residentTrailers.get(i).getDescription())) {
                                finded = true;
                            }
                        }
                        // With no match the advantage is removed and the fragment's advantage
                        // display is updated before the general refresh.
                        if (!finded) {
                            bookingQuery.deleteAdvantage();
                            homeFragment.updateAdvantage(bookingQuery);
                        }
                    }
                    break;

                case 200:
                    // When the type extra is absent, the type comes from deserialize(1). A return
                    // value of 0 means no return was picked, so the outward value is reused:
                    // outward 5000 with return 0 stores 5000 as both outward and return date.
                    BookingQuery.Type type = BookingQuery.Type.deserialize(data.getIntExtra("__EXTRA_SELECTED_BOOKING_TYPE", 1));
                    long outward = data.getLongExtra("__EXTRA_SELECTED_OUTWARD_DATE", 0);
                    long wd = data.getLongExtra("__EXTRA_SELECTED_RETURN_DATE", 0);
                    long back = wd == 0 ? outward : wd;

                    bookingQuery.setType(type);
                    bookingQuery.setOutwardDate(outward);
                    bookingQuery.setReturnDate(back);
                    break;

                case 300:
                    PassageQuery passageQuery = (PassageQuery) data.getSerializableExtra("__EXTRA_PASSAGE_QUERY");
                    bookingQuery.updatePassage(passageQuery);
                    break;

                case 400:
                    // Supplements are recomputed inside the query rather than read from the
                    // returned intent. applyBonificationRate then re-checks the stored
                    // bonification preference against the updated query.
                    bookingQuery.updateSupplements();
                    applyBonificationRate();
                    break;

                case 600:
                    PassageQuery discountQuery = (PassageQuery) data.getSerializableExtra("__EXTRA_DISCOUNT_QUERY");
                    // The discount picker returns a PassageQuery of its own. Only its discount
                    // part is merged, then the rate rule is rechecked as for supplements.
                    bookingQuery.updateDiscount(discountQuery);
                    applyBonificationRate();

                    Log.d("Discount", new Gson().toJson(discountQuery));

                    break;

                default:
                    break;
            }
        }

        // Runs for every request and result code, so the fragment always reflects the query as it
        // now stands.
        homeFragment.refresh(bookingQuery);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated home takes back the query it showed, as a launching query, and holds it at
        // once for a picker's result that comes before the reload.
        if (savedInstanceState != null) {
            bookingQuery = (BookingQuery) savedInstanceState.getSerializable("__EXTRA_BOOKING_QUERY");
            getIntent().putExtra("__EXTRA_BOOKING_QUERY", bookingQuery);
        }

        setContentView(R.layout.activity_navdrawer);
        // setupToolbar must run before onResume, whose observeProfile looks up child views inside
        // baleariaButton. bindViews obtains homeFragment, which onResume and the result handler
        // use.
        setupToolbar();
        bindViews();

        // This starts a chain: static data, then the home image and vehicles, then the home
        // fragment, then the booking query. Until vehicles load successfully, a new home's
        // bookingQuery stays null and drawer items have no listener.
        loadStaticData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the live query. onCreate copies it back into the launch intent, where
        // restoreBookingQuery prefers it over rebuilding from preferences.
        outState.putSerializable("__EXTRA_BOOKING_QUERY", bookingQuery);
    }

    private void setupToolbar() {
        // Keep reference to main toolbar, and related views
        toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        boardingButton = toolbar.findViewById(R.id.toolbarBoarding);
        baleariaButton = toolbar.findViewById(R.id.toolbarBalearia);
        navigationView = findViewById(R.id.navview);
        // A null tint list makes the drawer icons keep their own colours instead of the default
        // tint.
        navigationView.setItemIconTintList(null);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(2131165655);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Only the club button gets its listener here. The boarding button is wired in
        // updateBoardingButton, each time the pass is recomputed.
        baleariaButton.setOnClickListener(this::openClubArea);
    }

    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        homeFragment = findOrCreateFragment("__HOME_FRAGMENT", HomeFragment.class);
    }

    @Override
    protected void onDestroy() {
        Log.d("QQQ", "ondestroy");
        super.onDestroy();

        // Only the type, the dates, the adult count and the coupon are removed. Route selection,
        // child and baby counts and __bonification remain. A later fresh query therefore keeps the
        // route but starts as a round trip, with no dates and one adult.
        clearSearchPreferences();

        NotificationHelper.setEnabled(false);
    }

    private void clearSearchPreferences() {
        PreferenceStore.remove("__route_type");
        PreferenceStore.remove("__date_go");
        PreferenceStore.remove("__date_return");
        PreferenceStore.remove("__number_adultsl");
        PreferenceStore.remove("__discount_coupon");
    }

    private void openClubArea(View view) {
        ClubHelper.open(this);
    }

    private void openBoardingPass(View view) {
        // Without a valid pass this does nothing. Otherwise it passes the locator and the pass
        // date's date and time parts to the boarding screen.
        if (nextBoardingPass != null) {
            startActivity(BoardingActivity.createIntent(this, nextBoardingPass.getLocator(), nextBoardingPass.getDate().getDate(), nextBoardingPass.getDate().getTime()));
        }
    }

    public boolean isActivityResumed() {
        return isResumed;
    }

    /**
     * First step of the startup chain. On success it loads the home image and then vehicles. On
     * error it shows an alert and the chain stops, so the fragment is never shown and the query is
     * never built.
     */
    private void loadStaticData() {
        ApiService.loadStaticData(new StaticDataCommListener() {
            @Override
            public void onCommStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCommSuccess() {
                progressBar.setVisibility(View.GONE);
                loadHomeImage();
                loadVehicles();
            }

            @Override
            public void onCommError(int errorCode, String errorMessage) {
                progressBar.setVisibility(View.GONE);
                if (TextUtils.isEmpty(errorMessage)) {
                    // An empty server message falls back to the generic alert text. Code 0 lands
                    // in showCommError's default branch, which shows that message as given.
                    errorMessage = getString(R.string.alert_error);
                }
                showCommError(0, errorMessage);
            }
        });
    }

    private void loadHomeImage() {
        String homeImage = StaticData.data().getHomeImage();
        // With no image configured, the layout's own background stays in place.
        if (homeImage == null || homeImage.isEmpty()) {
            return;
        }
        Picasso.get().load(StaticData.data().getHomeImage()).into((ImageView) findViewById(R.id.imageBackground));
    }

    private void loadVehicles() {
        ApiService.loadVehicles(new CommCallback<List<Vehicle>>() {
            @Override
            public void onCommStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCommSuccess(List<Vehicle> data) {
                // Second step of the chain. The home fragment and the query are set up only after
                // vehicles load successfully.
                super.onCommSuccess(data);
                progressBar.setVisibility(View.GONE);

                // The fragment is committed before the query exists. FragmentTransaction.commit is
                // asynchronous, so restoreBookingQuery runs in this same callback before the
                // fragment's views are created.
                showHomeFragment();
                restoreBookingQuery();
            }

            @Override
            public void onCommError(int errorCode, String errorMessage) {
                progressBar.setVisibility(View.GONE);
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = getString(R.string.alert_error);
                }
                showCommError(0, errorMessage);
            }
        });
    }


    /**
     * Prefers a query carried by the launch intent, which after recreation is the saved one. Only
     * when none is present is a new query built from preferences. In both cases the container's
     * layout transitions are installed at the end.
     */
    private void restoreBookingQuery() {
        bookingQuery = (BookingQuery) getIntent().getSerializableExtra("__EXTRA_BOOKING_QUERY");

        if (bookingQuery == null) {
            bookingQuery = new BookingQuery();

            StaticData staticData = StaticData.data();
            Trailer origin = null;
            Trailer destine = null;

            String id_origin = PreferenceStore.getString("__id_origin_route_selected", "");
            String desc_origin = PreferenceStore.getString("__desc_origin_route_selected", "");

            // Stored codes give a first guess for each end. A static-data node whose description
            // equals the stored description then replaces that guess, so the route is looked up
            // with the node objects from static data.
            if (!StringUtils.isEmpty(id_origin)) {
                origin = new Trailer(id_origin, desc_origin);
            }

            String id_destination = PreferenceStore.getString("__id_destination_route_selected", "");
            String desc_destination = PreferenceStore.getString("__desc_destination_route_selected", "");

            if (!StringUtils.isEmpty(id_destination)) {
                destine = new Trailer(id_destination, desc_destination);
            }

            for (Trailer trailer : staticData.getNodes()) {
                if (desc_origin.equals(trailer.getDescription())) {
                    origin = trailer;
                }
                if (desc_destination.equals(trailer.getDescription())) {
                    destine = trailer;
                }
            }
            // If either end is still missing, both fall back to the fixed NLE/NIB pair. That pair
            // is written back to preferences, so later fresh starts begin from it too.
            if (origin == null || destine == null) {
                origin = new Trailer("NLE", "Dénia");
                destine = new Trailer("NIB", "Ibiza");
                PreferenceStore.putString("__id_origin_route_selected", origin.getCode());
                PreferenceStore.putString("__desc_origin_route_selected", origin.getDescription());
                PreferenceStore.putString("__id_destination_route_selected", destine.getCode());
                PreferenceStore.putString("__desc_destination_route_selected", destine.getDescription());
            }

            if (origin != null) {
                bookingQuery.setRoute(staticData.getRoute(origin, destine));
            }

            //routeType
            int routeType = PreferenceStore.getInt("__route_type", BookingQuery.Type.ROUND_TRIP.serialize());
            bookingQuery.setType(BookingQuery.Type.deserialize(routeType));

            //passageQuery
            PassageQuery passageQuery = new PassageQuery();
            // Adults default to 1, children and babies to 0. A count of zero is not set on the
            // PassageQuery at all; for example, stored adults 2 and children 0 set only the adult
            // count.
            int passageCode = PreferenceStore.getInt("__number_adultsl", 1);
            if (passageCode != 0) {
                passageQuery.setPassengerCount(Passenger.Type.ADULT, passageCode);
            }

            passageCode = PreferenceStore.getInt("__number_children", 0);
            if (passageCode != 0) {
                passageQuery.setPassengerCount(Passenger.Type.CHILD, passageCode);
            }
            passageCode = PreferenceStore.getInt("__number_babies", 0);
            if (passageCode != 0) {
                passageQuery.setPassengerCount(Passenger.Type.BABY, passageCode);
            }

            //discount
            String discountCoupon = PreferenceStore.getString("__discount_coupon", "");
            if (!StringUtils.isEmpty(discountCoupon)) {
                passageQuery.setDiscountCoupon(discountCoupon);
            }

            //advantage
            String restriction_id = PreferenceStore.getString("__bonification", "");
            if (!StringUtils.isEmpty(restriction_id)) {
                passageQuery.setAdvantage(StaticData.data().getAdvantage(restriction_id), bookingQuery.getRoute());
            }

            // -1 marks a date that was never stored. Any value from 0 up is applied unchanged.
            long dataGo = PreferenceStore.getLong("__date_go", -1);
            long dataReturn = PreferenceStore.getLong("__date_return", -1);
            if (dataGo > -1) {
                bookingQuery.setOutwardDate(dataGo);
            }
            if (dataReturn > -1) {
                bookingQuery.setReturnDate(dataReturn);
            }

            //SUPPLEMENTS
            bookingQuery.updateSupplements();
            bookingQuery.updatePassage(passageQuery);
        }

        setupLayoutTransitions();
    }

    /**
     * Only the codes G, J and S (any case) count as an advantage here. When one is stored and
     * __restriction_id (default MINI) is not COMPLETA, the query's rate is forced to COMPLETA and
     * a dialog names the advantage. For example, stored J with MINI upgrades the rate and shows
     * the dialog, while stored J with COMPLETA does nothing.
     */
    private void applyBonificationRate() {
        String resident = PreferenceStore.getString("__restriction_id", Restriction.Type.MINI.toString());
        String advantage = PreferenceStore.getString("__bonification", "");
        if (!TextUtils.isEmpty(advantage)) {
            boolean isAdvantage = (advantage.equalsIgnoreCase("G") ||
                    advantage.equalsIgnoreCase("J") ||
                    advantage.equalsIgnoreCase("S"));

            if (!resident.equalsIgnoreCase(Restriction.Type.COMPLETA.toString()) && isAdvantage) {
                bookingQuery.updateRate(Restriction.Type.COMPLETA.toString());

                Trailer trailer = StaticData.data().getAdvantage(advantage);
                // The advantage description is passed through formatText and becomes the %s
                // argument of the rule-rate text.
                final String message = StringUtils.formatText(trailer.getDescription());

                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(String.format(getString(R.string.home_rule_rate), message))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Profile observers are attached again on every resume. The boarding button is recomputed
        // from the database, so a pass stored while another screen was open shows up on return.
        observeProfile();
        isResumed = true;
        updateBoardingButton();

        if (homeFragment != null) {
            homeFragment.refresh(bookingQuery);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Opens the screen or web page for the selected drawer entry
     *
     * @param menuItem the clicked menuItem
     * @return true
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        boolean selected = false;
        Intent intent = null;
        switch (menuItem.getItemId()) {
            case R.id.contacto:
                intent = InfoActivity.createIntent(this);
                break;
            case R.id.misReservas:
                intent = MyBookingsActivity.newIntent(this, "misReservas");
                break;
            case R.id.rutas_horarios:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.balearia_routes)));
                break;
            case R.id.puertos_delegaciones:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.balearia_delegations)));
                break;
            case R.id.hora_limite:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.balearia_limit)));
                break;
            case R.id.ofertas:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.balearia_offers)));
                break;
            case R.id.reservar:
                selected = true;
                break;
            default:
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
        // Only the booking entry sets selected, so the drawer closes with animation just for that
        // entry. Every other entry closes it without animation because a new screen or the web
        // viewer covers it.
        drawerLayout.closeDrawer(Gravity.LEFT, selected);
        return true;
    }

    /*
     * LISTENERS
     */

    @Override
    public void invertRoute() {
        // Swaps origin and destination through getInverse and clears dates picked for the old
        // direction. Without a route nothing changes.
        if (bookingQuery.getRoute() != null) {
            bookingQuery.setRoute(bookingQuery.getRoute().getInverse());
            bookingQuery.clearDates();
        }
    }

    /*
     * GUI STUFF
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home icon opens the drawer, and each opening is tracked as an
                // analytics tap event.
                drawerLayout.openDrawer(GravityCompat.START);
                Analytics.trackEvent(Analytics.TapEvent.SLIDE_MENU_OPEN);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fade in for appearing changes and fade out for disappearing ones, all with no start delay
     * and 100 ms duration. Applied to the container that holds the home fragment.
     */
    private void setupLayoutTransitions() {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimator(LayoutTransition.APPEARING, AnimatorInflater.loadAnimator(this, android.R.animator.fade_in));
        layoutTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, AnimatorInflater.loadAnimator(this, android.R.animator.fade_in));
        layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, AnimatorInflater.loadAnimator(this, android.R.animator.fade_out));
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, AnimatorInflater.loadAnimator(this, android.R.animator.fade_out));

        layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        layoutTransition.setDuration(LayoutTransition.APPEARING, 100);
        layoutTransition.setDuration(LayoutTransition.CHANGE_APPEARING, 100);
        layoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 100);
        layoutTransition.setDuration(LayoutTransition.DISAPPEARING, 100);
        FrameLayout container = (FrameLayout) findViewById(R.id.activity_container);
        container.setLayoutTransition(layoutTransition);
    }

    private void observeProfile() {
        AppCompatImageView profileImage = baleariaButton.findViewById(R.id.profile_image);
        TextView textViewTitle = (TextView) baleariaButton.findViewById(R.id.balearia_title);
        TextView textViewSubTitle = (TextView) baleariaButton.findViewById(R.id.balearia_subtitle);
        // ClubHelper is initialised before the observers are attached. Each profile update
        // rewrites the club button views; errors are only printed to standard output.
        ClubHelper.init(this);
        ClubHelper.observeProfile((profile, entireProfile) -> updateClubButton(textViewTitle, textViewSubTitle, profileImage, profile, entireProfile));
        ClubHelper.observeError(reason -> {
            System.out.println(reason);
            return null;
        });
    }

    /**
     * Returns null as Unit to fit the Kotlin function type that ClubHelper's observer takes. A
     * non-null entireProfile puts the join/login strings and a fixed drawable on the button. A
     * null one shows the profile's level and points and, when push is subscribed, hands the push
     * user id to ClubHelper.
     */
    private Unit updateClubButton(final TextView textViewTitle, final TextView textViewSubTitle, final AppCompatImageView imageView,
                               final Profile profile, String entireProfile) {
        if (entireProfile != null) {
            isResident = false;
            if (textViewTitle != null) {
                textViewTitle.setText(getString(R.string.home_clubButton_subtitle));
            }

            if (textViewSubTitle != null) {
                textViewSubTitle.setText(getString(R.string.home_clubButton_title));
            }

            if (getBaseContext() != null) {
                Glide.with(getBaseContext()).load(2131165685).into(imageView);
            }
            // show club login / join
        } else {
            isResident = true;
            if (OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getSubscribed()) {
                ClubHelper.setPlayerId(OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId());
            }

            if (textViewTitle != null) {
                textViewTitle.setText(profile.getLevel());
            }

            if (textViewSubTitle != null) {
                DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(Locale.GERMANY);
                // German symbols group thousands with dots, so 1234567 points reads 1.234.567.
                DecimalFormat formatter = new DecimalFormat("#,###,###", formatSymbols);
                textViewSubTitle.setText(formatter.format(profile.getPoints()));
            }

            if (getBaseContext() != null) {
                Glide.with(getBaseContext()).load(R.drawable.ic_account_circle).into(imageView);
            }
            // show the logged-in user's level and points
        }
        return null;
    }

    private void updateBoardingButton() {
        // Show the boarding button when a boarding pass is still valid.
        // Select the first one available
        List<BoardingPass> passList = DatabaseSupplier.getBoardingPassesGroupedByLocatorAndDate();
        nextBoardingPass = null;
        for (BoardingPass boardingPass : passList) {
            if (!DateFormatter.isPast(boardingPass.getDate().getDate())) {
                nextBoardingPass = boardingPass;
                break;
            }
        }

        // The listener reads nextBoardingPass at click time, so it always opens the pass chosen by
        // the latest recomputation.
        boardingButton.setOnClickListener(this::openBoardingPass);

        boardingButton.setVisibility(nextBoardingPass != null ? View.VISIBLE : View.GONE);
        if (nextBoardingPass != null) {
            // The tooltip appears once: the preference flag is set right after the first showing
            // and is never cleared here.
            showTooltipOnce();
        }
    }

    private void showHomeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.activity_container, homeFragment);
        ft.commit();
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void showTooltipOnce() {
        boolean tooltipShown = PreferenceStore.getBoolean("__home_tooltip_shown", false);

        if (!tooltipShown) {
            new Tooltip().show(getString(R.string.home_tooltip_label), boardingButton, this);
            PreferenceStore.putBoolean("__home_tooltip_shown", true);
        }
    }

    @Override
    public void onSearchClicked() {
        // A search needs a complete journey. When a vehicle carries a message, the user must
        // confirm first, and the dialog's confirm action runs the same submitBookingSearch.
        if (!bookingQuery.isJourneyComplete()) {
            showAlert(getString(R.string.alert_error_noRouteOrDate));
        } else {
            if (bookingQuery.hasVehicleWithMessage()) {
                showVehicleMessage(bookingQuery.getVehicleMessage());
            } else {
                submitBookingSearch();
            }
        }
    }

    public void showVehicleMessage(String message) {
        ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(message,
                () -> MainActivity.this.submitBookingSearch());
        // Not cancelable, so the dialog cannot be dismissed by back or an outside tap; the user
        // must answer it.
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), BaseDialogFragment.TAG);
    }

    private void submitBookingSearch() {
        // Runs before the request is built, so the coupon from preferences is part of both the
        // tracked search and the API call.
        applyDiscountCoupon();

        CommCallback<BookingQuery.Result> resultCommCallback = new CommCallback<BookingQuery.Result>() {

            @Override
            public void onCommStart() {
                // Search is disabled while the request runs and re-enabled on both success and
                // error. A second search cannot start while one is in flight.
                homeFragment.setSearchEnabled(false);
                progressDialog = DialogUtils.showProgressDialog(MainActivity.this, getResources().getString(R.string.home_calendar_loading_title));
            }

            @Override
            public void onCommSuccess(BookingQuery.Result result) {
                // Tracking times are sent in seconds. returnDate and timeInWaitingRoom stay null
                // unless the trip is a round trip. The waiting time converts each value to seconds
                // before subtracting: 7200000 and 3600000 ms give 7200 - 3600 = 3600.
                TimeUnit timeUnit = TimeUnit.SECONDS;
                Long returnDate = null;
                Long timeInWaitingRoom = null;


                if (bookingQuery.getType() == BookingQuery.Type.ROUND_TRIP) {
                    returnDate = timeUnit.convert(bookingQuery.getReturnDate().getTime(), TimeUnit.MILLISECONDS);
                    timeInWaitingRoom = timeUnit.convert(bookingQuery.getReturnDateMillis().getTime(), TimeUnit.MILLISECONDS) - timeUnit.convert(bookingQuery.getOutwardDateMillis().getTime(), TimeUnit.MILLISECONDS);
                }

                String resident;
                if (isResident) {
                    resident = "si";
                } else {
                    resident = "no";
                }
                GsonBuilder builder = new GsonBuilder();
                // serializeNulls keeps null fields such as returnDate in the JSON sent as tags
                // instead of dropping them.
                builder.serializeNulls();
                Gson gson = builder.create();
                ReservationTracking reservationTracking = new ReservationTracking(bookingQuery.getRoute().origin.getDescription(),
                        bookingQuery.getRoute().destination.getDescription(),
                        timeUnit.convert(bookingQuery.getOutwardDate().getTime(),
                                TimeUnit.MILLISECONDS),
                        returnDate,
                        bookingQuery.getAdvantageString(),
                        bookingQuery.getVehicleOrNull(),
                        timeInWaitingRoom, resident, bookingQuery.getPets().size() > 0);

                OneSignal.sendTags(gson.toJson(reservationTracking));

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Results are used only while resumed. A null or empty outward list, or for a
                // round trip an empty return list, shows the no-trips alert through code -1. Only
                // when all required legs are present does journey selection open.
                if (isResumed && result != null) {
                    if (result.getOutwards() == null || result.getOutwards().size() == 0) {
                        // No outward legs were found
                        showSearchError(-1);
                    } else if (bookingQuery.getType() == BookingQuery.Type.ROUND_TRIP && (result.getReturns() == null || result.getReturns().size() == 0)) {
                        // No return legs were found
                        showSearchError(-1);
                    } else {
                        Intent intent = JourneySelectionActivity.createIntent(MainActivity.this, bookingQuery, true, result);
                        startActivity(intent);
                    }
                }
                homeFragment.setSearchEnabled(true);
            }

            @Override
            public void onCommError(int error, String errorMessage) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // When the screen is paused the error is dropped without an alert, but search is
                // still re-enabled.
                if (isResumed) {
                    showCommError(error, errorMessage);
                }
                homeFragment.setSearchEnabled(true);
            }
        };

        Analytics.trackSearch(bookingQuery);

        ApiService.searchJourneys(bookingQuery, resultCommCallback);
    }

    /**
     * Maps a result code to a string resource. Any other code, such as the -1 from
     * submitBookingSearch, falls to the generic no-trips text.
     */
    private void showSearchError(int errorCode) {
        String errorMessage = "";
        switch (errorCode) {
            case 899:
                errorMessage = getResources().getString(R.string.error_petsandtrailer);
                break;
            case 1310:
                errorMessage = getString(R.string.checkin_dni_error);
                break;
            case 890:
                errorMessage = getResources().getString(R.string.home_search_noPetsResults_label);
                break;
            case 900:
                errorMessage = getResources().getString(R.string.home_search_noResults_label);
                break;
            default:
                errorMessage = getResources().getString(R.string.error_notrips);
                break;
        }
        showAlert(errorMessage);
    }

    /**
     * Unlike showSearchError, a non-empty server message wins for code 890 and for unknown codes.
     * Codes 900, 1310 and 899 always use fixed texts, and 899 uses a different resource here than
     * in showSearchError.
     */
    private void showCommError(int errorCode, String errorMessage) {
        String errorReason = "";
        switch (errorCode) {
            case 890:
                if (errorMessage != null && !errorMessage.isEmpty()) {
                    errorReason = errorMessage;
                } else {
                    errorReason = getResources().getString(R.string.home_search_noPetsResults_label);
                }
                break;
            case 900:
                errorReason = getResources().getString(R.string.home_search_noResults_label);
                break;
            case 1310:
                errorReason = getString(R.string.checkin_dni_error);
                break;
            case 899:
                errorReason = getResources().getString(R.string.error_remolque_mascota);
                break;
            default:
                if (errorMessage != null && !errorMessage.isEmpty()) {
                    errorReason = errorMessage;
                } else
                    errorReason = getResources().getString(R.string.error_notrips);
                break;
        }
        showAlert(errorReason);
    }

    private void applyDiscountCoupon() {
        String discountCode = PreferenceStore.getString("__discount_coupon", "");
        if (!TextUtils.isEmpty(discountCode)) {
            // A stored coupon is copied onto the query. Otherwise the query's coupon is set to an
            // empty string, so an older coupon never carries into a search.
            bookingQuery.setDiscountCoupon(discountCode);
        } else {
            bookingQuery.setDiscountCoupon("");
        }
    }

    @Override
    public void onNotificationClosed(MCMNotification notification) {
        // Each closed in-app notification is handed to the shared NotificationHelper, with no
        // extra argument.
        NotificationHelper.getInstance().processNotification(notification, null);
    }
}
