/*
 * Shows a screen with two tappable sections, one for travelling with a vehicle and one without,
 * each revealing its own text when tapped. onCreate inflates the layout, then wires the toolbar
 * and views; setupViews stores the text views and section containers in fields that the two click
 * handlers read later. Each handler toggles its text between visible and gone and turns the
 * section's arrow to match. The toolbar's navigation icon and the reservations button both close
 * the activity.
 */
package com.daltetra.balearia.gui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.daltetra.balearia.R;
import core.lib.app.tracking.Analytics;

public class LimitHourActivity extends BaseActivity {

    // --------------------------------------------------------------------------
    // Fields
    // --------------------------------------------------------------------------

    private TextView withVehicleText;
    private TextView withoutVehicleText;
    private TextView withVehicleTitle;
    private TextView withoutVehicleTitle;
    private Button reservationsButton;

    private ViewGroup withVehicleExpandable;
    private ViewGroup withoutVehicleExpandable;

    // --------------------------------------------------------------------------
    // Overriding
    // --------------------------------------------------------------------------

    @Override protected void onCreate(Bundle savedInstanceState) {
        setNamePage(getString(R.string.ga_page_impressions_time_limit));
        super.onCreate(savedInstanceState);
        // The layout must be inflated here, before setupToolbar and setupViews, because their
        // findViewById calls would otherwise return null.
        setContentView(R.layout.activity_limit_hour);
        Analytics.trackScreen("horaLimite");
        setupToolbar();
        setupViews();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView)findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.menu_title_horalimite));
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null after setSupportActionBar above, so these calls
        // depend on that order; the built-in title is hidden because toolbarTitle shows it
        // instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

    }
    // --------------------------------------------------------------------------
    // Ui
    // --------------------------------------------------------------------------

    private void setupViews(){
        reservationsButton = (Button) findViewById(R.id.btReservas);
        withVehicleText = (TextView) findViewById(R.id.tvConVehiculo);
        withoutVehicleText = (TextView) findViewById(R.id.tvSinVehiculo);
        withVehicleExpandable = (ViewGroup) findViewById(R.id.lExpVehicle);
        withoutVehicleExpandable = (ViewGroup) findViewById(R.id.lExpWithoutVehicle);
        reservationsButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        // bindExpandableTitles reads the two container fields, so it has to run after they are
        // assigned above.
        bindExpandableTitles();
        withVehicleExpandable.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clickExpWithVehicles();
            }
        });
        withoutVehicleExpandable.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clickExpWithOutVehicles();
            }
        });
    }

    private void bindExpandableTitles() {
        // Both containers hold a child with the same titleExpandable id, so each lookup is scoped
        // to its own container; an activity-wide search would find only one of them.
        withVehicleTitle = (TextView) withVehicleExpandable.findViewById(R.id.titleExpandable);
        withoutVehicleTitle = (TextView) withoutVehicleExpandable.findViewById(R.id.titleExpandable);

        withVehicleTitle.setText(R.string.timeLimit_viajo_conVehiculo);
        withoutVehicleTitle.setText(R.string.timeLimit_viajo_sinVehiculo);
    }


    private void clickExpWithVehicles(){
        Analytics.trackEvent(Analytics.TapEvent.LIMIT_TIME_WITH_VEHICLE);
        ImageView arrow = (ImageView)withVehicleExpandable.findViewById(R.id.arrowExpandable);
        // The open state lives in no field: the text's current visibility decides the toggle, and
        // GONE rather than INVISIBLE lets the section shrink when closed.
        if(withVehicleText.getVisibility() == View.VISIBLE){
            withVehicleText.setVisibility(View.GONE);
            // rotation sets an absolute angle, so repeated taps alternate between 0 and 180
            // degrees instead of adding up.
            arrow.animate().rotation(0);
        }else{
            withVehicleText.setVisibility(View.VISIBLE);
            arrow.animate().rotation(180);
        }
    }

    private void clickExpWithOutVehicles(){
        // Mirrors clickExpWithVehicles for the other section, with its own event, arrow and text
        // view; the event is logged on both opening and closing taps.
        Analytics.trackEvent(Analytics.TapEvent.LIMIT_TIME_WITHOUT_VEHICLE);
        ImageView arrow = (ImageView)withoutVehicleExpandable.findViewById(R.id.arrowExpandable);
        if(withoutVehicleText.getVisibility() == View.VISIBLE){
            withoutVehicleText.setVisibility(View.GONE);
            arrow.animate().rotation(0);
        }else{
            withoutVehicleText.setVisibility(View.VISIBLE);
            arrow.animate().rotation(180);
        }
    }

}
