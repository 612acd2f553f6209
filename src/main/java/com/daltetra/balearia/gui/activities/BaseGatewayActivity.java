/*
 * Sets up the fullscreen payment screen, then reads the booking and reservation extras, then
 * places a WebFragment whose page starts and link clicks are passed on to the overridable hooks,
 * and finally calls loadTpvParams. Subclasses override onPageStarted and onRedirectUrl, whose
 * defaults do nothing, and reach the page through webFragment().
 */
package com.daltetra.balearia.gui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.balearia.gui.fragments.WebFragment;

/**
 * A card payment posted to a TPV page shown in a WebFragment, for the booking and reservation of
 * the extras "EXTRA_BOOKING" and "EXTRA_RESERVATION". The subclass loads the TPV parameters;
 * each page started and each address the page goes to reach it.
 */
public abstract class BaseGatewayActivity extends BaseActivity {

    protected Reservation reservation;
    protected Booking booking;
    private WebFragment webFragment;

    protected abstract void loadTpvParams();

    protected void onPageStarted(String url) {
    }

    public void onRedirectUrl(String url) {
    }

    protected WebFragment webFragment() {
        return webFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbarTitle)).setText(getString(R.string.payment_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The back arrow ends the payment with RESULT_CANCELED and no data.
        toolbar.setNavigationOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        // getSerializableExtra gives null for a missing extra, so either field can be null if the
        // caller left it out.
        reservation = (Reservation) getIntent().getSerializableExtra("EXTRA_RESERVATION");
        booking = (Booking) getIntent().getSerializableExtra("EXTRA_BOOKING");
        webFragment = WebFragment.newInstance("", false);
        // The anonymous listener only forwards calls, so subclasses change behaviour by overriding
        // the activity's hooks, not the listener.
        webFragment.setListener(new WebFragment.Listener() {
            @Override
            public void onPageStarted(String url) {
                BaseGatewayActivity.this.onPageStarted(url);
            }

            @Override
            public void onLinkClicked(String url) {
                onRedirectUrl(url);
            }
        });
        // commitNow attaches the fragment synchronously, so it is already in place when
        // loadTpvParams runs on the next line.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, webFragment).commitNow();
        loadTpvParams();
    }
}
