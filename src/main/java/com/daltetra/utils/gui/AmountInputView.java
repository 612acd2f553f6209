/*
 * Builds its row in code: a minus button, the number and a plus button. Both buttons call
 * setAmount, and so does setMaximum, so the amount on screen is always the clamped value.
 */
package com.daltetra.utils.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A whole amount from 0 to its maximum, changed with "-" and "+".
 */
public class AmountInputView extends LinearLayout {

    private final TextView amountView;
    private int amount;
    private int maximum = Integer.MAX_VALUE;

    public AmountInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        amountView = new TextView(context);
        amountView.setGravity(Gravity.CENTER);
        amountView.setMinEms(2);
        Button plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(amountView);
        addView(plus);
        minus.setOnClickListener(v -> setAmount(amount - 1));
        plus.setOnClickListener(v -> setAmount(amount + 1));
        setAmount(0);
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Kept within 0 and the maximum.
     */
    public void setAmount(int amount) {
        // Clamped below by 0 and above by the maximum: with maximum 3, setAmount(5) gives 3 and
        // setAmount(-1) gives 0. Because the floor is applied last, a negative maximum still gives
        // 0.
        this.amount = Math.max(0, Math.min(amount, maximum));
        amountView.setText(String.valueOf(this.amount));
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
        // Clamps again, so lowering the maximum to 2 while the amount is 4 shows 2.
        setAmount(amount);
    }
}
