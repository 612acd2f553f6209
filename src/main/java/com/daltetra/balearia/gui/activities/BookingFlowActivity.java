package com.daltetra.balearia.gui.activities;

import android.content.Intent;

/**
 * The booking flow's last steps: continuing starts the next step with the booking, and a paid
 * booking goes on to its confirmation.
 */
public class BookingFlowActivity extends BaseJourneyActivity {

    /** The next step; none by default. */
    protected Intent getNextIntent() {
        return null;
    }

    @Override
    protected Intent buildResultIntent() {
        return getNextIntent();
    }

    protected void onContinue() {
        goToNextStep();
    }

    protected void submitCheckout() {
        onContinue();
    }

    /** The confirmation of a paid booking; none by default. */
    protected Intent buildConfirmationIntent() {
        return null;
    }

    /** Shows the paid booking's confirmation in place of this step. */
    protected void showBreakdown() {
        startActivity(buildConfirmationIntent());
        finish();
    }
}
