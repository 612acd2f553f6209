/*
 * Lets the user pick one fare option of a given accommodation type for a journey leg and returns
 * the updated journey to the caller. The leg direction, journey, booking query and accommodation
 * type arrive as intent extras; onCreate resolves the matching accommodation from the journey and
 * builds the headers and one radio row per option that has fares. Because each row is inflated
 * separately, the radio buttons are grouped by hand through a list and selectedIndex, and the
 * first row added is checked during the build. Tapping the continue action writes the chosen
 * option into the journey and returns it with RESULT_OK.
 */
package com.daltetra.balearia.gui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.JourneyAccomodation;
import com.daltetra.balearia.data.model.JourneyFare;
import com.daltetra.balearia.data.model.JourneyInfo;
import com.daltetra.balearia.data.model.JourneyTrip;
import core.lib.app.tracking.Analytics;
import lib.common.util.AssetUtils;
import core.lib.util.DateFormatter;
import lib.common.util.StringUtils;

import java.util.ArrayList;

public class OfferAccommodationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * True for the outbound leg; false switches the header image and label to the return trip.
     */
    private boolean outward;
    private JourneyTrip journey;
    private JourneyAccomodation.Type accommodationType;
    private ArrayList<RadioButton> radioButtons;
    /**
     * Index into accommodation.getInfo() copied from the checked button's tag, or -1 while nothing
     * is checked.
     */
    private int selectedIndex;
    MenuItem continueItem;
    JourneyAccomodation accommodation;
    private BookingQuery bookingQuery;

    /**
     * onCreate reads each extra back under the same key; every extra except the boolean is stored
     * as a Serializable.
     */
    public static Intent newIntent(Context context, boolean outward, JourneyTrip journey, BookingQuery bookingQuery, JourneyAccomodation.Type accommodation) {
        Intent intent = new Intent(context, OfferAccommodationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("__EXTRA_OUTWARD", outward);
        bundle.putSerializable("__EXTRA_JOURNEY", journey);
        bundle.putSerializable("__EXTRA_BOOKING_QUERY", bookingQuery);
        bundle.putSerializable("__EXTRA_ACCOMMODATION", accommodation);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_accommodation);
        // A missing outward extra defaults to false, so the return header is shown.
        this.outward = getIntent().getBooleanExtra("__EXTRA_OUTWARD", false);
        this.journey = (JourneyTrip) getIntent().getSerializableExtra("__EXTRA_JOURNEY");
        this.bookingQuery = (BookingQuery) getIntent().getSerializableExtra("__EXTRA_BOOKING_QUERY");
        this.accommodationType = (JourneyAccomodation.Type) getIntent().getSerializableExtra("__EXTRA_ACCOMMODATION");
        radioButtons = new ArrayList<>();
        // May be null for a type the journey lacks; populateAccommodationOptions then adds no rows
        // and continue does nothing.
        this.accommodation = journey.getAccommodationType(accommodationType);
        setupToolbar();

        setupJourneyHeader();

        setupAccommodationHeader();
    }

    private void setupJourneyHeader() {
        View headerView = findViewById(R.id.viewJourneyHeader);
        if (!outward) {
            ((ImageView) headerView.findViewById(R.id.ivShipHeader)).setImageResource(2131165594);
            ((TextView) headerView.findViewById(R.id.tvJourneyHeader)).setText(getString(R.string.journeySelection_route_return));
        }
        ((TextView) headerView.findViewById(R.id.tvDateHeaderOutward)).setText(DateFormatter.formatDateTime(journey.getDepartureDate().getDate(), journey.getDepartureDate().getTime()));
        ((TextView) headerView.findViewById(R.id.tvDateHeaderPort)).setText(journey.getOriginCode() + " - " + journey.getDestinationCode());
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = ((TextView) findViewById(R.id.toolbarTitle));
        title.setText(getString(R.string.journeySelection_fares_offer));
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

    /**
     * The label is the capitalized type name, and the icon is chosen per type; any type other than
     * the three compared falls through to the last image.
     */
    private void setupAccommodationHeader() {
        ((TextView) findViewById(R.id.tvAccommodation)).setText(StringUtils.capitalize(accommodationType.toString()));
        ((ImageView) findViewById(R.id.ivAccommodation)).setImageResource(accommodationType.equals(JourneyAccomodation.Type.BUTACA)
                ? R.drawable.ic_oferta_detalle_butaca :
                accommodationType.equals(JourneyAccomodation.Type.VIP) ?
                        R.drawable.ic_oferta_detalle_butaca_vip :
                        accommodationType.equals(JourneyAccomodation.Type.CAMAROTE) ?
                                2131165672 :
                                2131165673);

        populateAccommodationOptions((LinearLayout) findViewById(R.id.viewAccomodation));
    }

    /**
     * Adds one row per option that has at least one fare, and registers each row's button in
     * radioButtons with this activity as its listener.
     */
    @SuppressLint("SetTextI18n")
    private void populateAccommodationOptions(final LinearLayout parentPanel) {
        final LayoutInflater li = getLayoutInflater();
        // -1 means nothing is selected. Checking the first listed option below fires
        // onCheckedChanged, which sets this to its index before any user input.
        selectedIndex = -1;

        if (accommodation != null && accommodation.getInfo() != null) {
            for (int i = 0; i < accommodation.getInfo().size(); i++) {
                final JourneyInfo info = accommodation.getInfo().get(i);
                final View item = li.inflate(R.layout.item_accommodation_selection, null, false);
                final RadioButton selectionBtn = item.findViewById(R.id.rbSelection);
                final TextView title = item.findViewById(R.id.rbTitle);
                final TextView subTitle = item.findViewById(R.id.rbSubTitle);
                final TextView price = item.findViewById(R.id.rbPrice);
                final CardView chip = item.findViewById(R.id.chipRecommendationSelection);

                // The price comes from the first fare only; an option with no fares gets 0, and a
                // zero price leaves the label empty.
                double priceS = info.getFares() != null && info.getFares().size() > 0 ? info.getFares().get(0).getFareImport().getFare() : 0;

                price.setText(priceS != 0 ? AssetUtils.formatPrice(priceS) : "");

                String id = info.getId();
                // The recommendation chip shows only for ids matching the SIRENA_PLUS,
                // NEPTUNO_PLUS or VIP_PLUS names, ignoring case.
                if (id.equalsIgnoreCase(JourneyAccomodation.TYPES.SIRENA_PLUS.toString()) ||
                        id.equalsIgnoreCase(JourneyAccomodation.TYPES.NEPTUNO_PLUS.toString()) ||
                        id.equalsIgnoreCase(JourneyAccomodation.TYPES.VIP_PLUS.toString()))
                    chip.setVisibility(View.VISIBLE);
                else
                    chip.setVisibility(View.GONE);

                // Options without fares are inflated but never added to the panel or to
                // radioButtons, so they cannot be chosen.
                if (info.getFares() != null && info.getFares().size() > 0) {
                    JourneyFare fare = info.getFares().get(0);
                    String text = "";
                    // Fare text is appended after " - " only when non-empty; for example, a
                    // description "Butaca" with fare text "Flex" gives the title "Butaca - Flex".
                    if (fare.getText() != null && !TextUtils.isEmpty(fare.getText()))
                        text += " - "  + fare.getText();

                    title.setText(info.getDesc() + text);

                    String description = "";
                    if (fare.getRestriction() != null &&
                            !TextUtils.isEmpty(fare.getRestriction().getDescription())) {
                        description = fare.getRestriction().getDescription();
                    }
                    subTitle.setText(description);
                    // The tag holds the option's index in getInfo(), which onCheckedChanged copies
                    // into selectedIndex.
                    selectionBtn.setTag(i);
                    selectionBtn.setOnCheckedChangeListener(this);
                    radioButtons.add(selectionBtn);
                    parentPanel.addView(item);
                    // Only the first row added starts checked; every later row starts unchecked.
                    if (radioButtons.size() == 1)
                        selectionBtn.setChecked(true);
                }

            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Uncheck events are ignored, including those caused by the setChecked(false) calls below,
        // which re-enter this method with b false.
        if (b) {
            for (int i = 0; i < radioButtons.size(); i++) {
                if (i != ((Integer) compoundButton.getTag()) && selectedIndex != -1)
                    radioButtons.get(i).setChecked(false);
            }
            selectedIndex = ((Integer) compoundButton.getTag());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_validate, menu);
        // The continue item uses a custom action view, so its click listener goes on that view
        // rather than through onOptionsItemSelected.
        continueItem = menu.findItem(R.id.action_continue);
        continueItem.setActionView(R.layout.continue_menu_item);
        View v = continueItem.getActionView();
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The updated journey goes back under the same extra key the caller used to send
                // it. With no option listed the tap is ignored.
                if (selectedIndex == -1)
                    return;
                JourneyInfo journeyInfo = accommodation.getInfo().get(selectedIndex);
                // Records the chosen option on the journey object that is sent back below.
                journey.setAccomodationSelected(journey, journeyInfo, accommodationType);

                Intent intent = new Intent();
                intent.putExtra("__EXTRA_JOURNEY", journey);
                // Tracking runs after the journey has been updated with the choice.
                Analytics.trackAccommodationSelected(journey, bookingQuery);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        return true;
    }
}
