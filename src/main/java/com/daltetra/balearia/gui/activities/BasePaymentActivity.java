package com.daltetra.balearia.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.balearia.gui.components.PaymentWebView;

/**
 * A card payment in the gateway's page, for the booking and reservation of the extras
 * "EXTRA_BOOKING" and "EXTRA_RESERVATION". The subclass starts the payment; each page the gateway
 * loads goes to onGatewayResult, and a timeout ends with the last page's address.
 */
public abstract class BasePaymentActivity extends BaseActivity implements PaymentWebView.Listener {

    protected Booking booking;
    protected Reservation bookingSummary;
    private PaymentWebView paymentView;

    protected abstract void startPayment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbarTitle)).setText(getString(R.string.payment_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        booking = (Booking) getIntent().getSerializableExtra("EXTRA_BOOKING");
        bookingSummary = (Reservation) getIntent().getSerializableExtra("EXTRA_RESERVATION");
        paymentView = findViewById(R.id.paymentWebView);
        paymentView.setListener(this);
        startPayment();
    }

    protected PaymentWebView getPaymentView() {
        return paymentView;
    }

    @Override
    public void onGatewayResult(String url) {
    }

    @Override
    public void onGatewayTimeout(String lastUrl) {
        finishWithUrl(lastUrl);
    }

    /**
     * Ends the payment with that address as its outcome.
     */
    protected void finishWithUrl(String url) {
        setResult(RESULT_OK, new Intent().putExtra("__EXTRA_URL", url));
        finish();
    }

    @Override
    protected void onDestroy() {
        paymentView.destroy();
        super.onDestroy();
    }
}
