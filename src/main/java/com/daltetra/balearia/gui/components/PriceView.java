package com.daltetra.balearia.gui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetra.balearia.R;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * View allowing to show a concept and an associated price formatted as currency.
 */
public class PriceView extends LinearLayout {
    private TextView conceptText;
    private TextView amountText;

    /**
     * Static, so one formatter is shared by every PriceView. It must only be used from the UI
     * thread, because NumberFormat is not thread-safe.
     */
    private static NumberFormat currencyFormat;

    /**
     * Constructor of the class, initializing components.
     *
     * @param context application context
     * @param attrs   attributes
     */
    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupComponent(attrs);
    }

    @SuppressLint("RtlHardcoded")
    private void setupComponent(AttributeSet attrs) {
        // View
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_price, this);
        // Orientation
        setOrientation(LinearLayout.HORIZONTAL);

        // Setup components
        conceptText = (TextView) findViewById(R.id.price_conceptTV);
        amountText = (TextView) findViewById(R.id.price_amountTV);

        // Shared currencyFormat, created once
        if (currencyFormat == null) {
            // Spanish euro format with half-up rounding; created only once for all instances.
            currencyFormat = NumberFormat.getCurrencyInstance(new Locale("es", "ES"));
            currencyFormat.setRoundingMode(RoundingMode.HALF_UP);
        }
    }

    /**
     * Hide the amount
     */
    public void hideAmount() {
        // Nothing in this class makes the amount visible again, so later calls to
        // setConceptAndAmount keep it hidden.
        amountText.setVisibility(View.GONE);
    }

    /**
     * Set the concept and its associated price
     *
     * @param concept concept description
     * @param price   concept price
     */
    public void setConceptAndAmount(String concept, double price) {
        conceptText.setText(concept);
        // The price is always formatted, even when the amount is hidden; 0 gives "0,00 €".
        amountText.setText(currencyFormat.format(price));
        invalidate();
    }

    /**
     * Set the text color of amount TextView
     * @param colorId color value
     */
    public void setAmountTextColor(int colorId) {
        // The value is passed straight to setTextColor, so it must be a resolved color, not a
        // resource id.
        amountText.setTextColor(colorId);
    }

    public void setAmountTextSize(float textSize) {
        // The size is in sp, so 19 becomes 19sp scaled by the user's font setting.
        amountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setConceptTextSize(float textSize) {
        conceptText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
}
