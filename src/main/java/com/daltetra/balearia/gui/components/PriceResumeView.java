package com.daltetra.balearia.gui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetra.balearia.R;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * View allowing to show a price formatted as currency.
 */
public class PriceResumeView extends LinearLayout {
    private TextView amountText;

    /**
     * Static, so one formatter is shared by every PriceResumeView and built by the first one
     * created. NumberFormat is not thread-safe, so all calls must stay on the UI thread.
     */
    private static NumberFormat currencyFormat;

    /**
     * Constructor of the class, initializing components.
     *
     * @param context application context
     * @param attrs   attributes
     */
    public PriceResumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupComponent(attrs);
    }

    @SuppressLint("RtlHardcoded")
    private void setupComponent(AttributeSet attrs) {
        // View
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_price_resume, this);
        // Orientation
        setOrientation(LinearLayout.HORIZONTAL);

        // Setup components
        amountText = (TextView) findViewById(R.id.price_amountTV);

        // Shared currencyFormat, created once
        if (currencyFormat == null) {
            // Spanish euro format with half-up rounding. This instance is separate from the one
            // held by PriceView.
            currencyFormat = NumberFormat.getCurrencyInstance(new Locale("es", "ES"));
            currencyFormat.setRoundingMode(RoundingMode.HALF_UP);
        }
    }

    /**
     * Set the price value formatted as Currency.
     *
     * @param price price to be formatted and displayed
     */
    public void setPrice(double price) {
        // A price of 0 shows as "0,00 €".
        amountText.setText(currencyFormat.format(price));
        invalidate();
    }
}
