package com.daltetra.balearia.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Booking;

/**
 * A step of the booking flow that hands the booking on: the booking comes in under EXTRA_BOOKING
 * and goes with the step the subclass builds next.
 */
public abstract class BaseJourneyActivity extends BaseActivity {

    public static final String EXTRA_BOOKING = "__EXTRA_BOOKING";

    protected Booking booking;

    protected abstract Intent buildResultIntent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        booking = (Booking) getIntent().getSerializableExtra(EXTRA_BOOKING);
    }

    protected void goToNextStep() {
        startActivity(buildResultIntent().putExtra(EXTRA_BOOKING, booking));
    }

    protected void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbarTitle)).setText(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
