/*
 * Each of the sale's fields has its own setter and can be set after construction, in any order;
 * nothing here checks that the fields agree with each other.
 */
package com.daltetra.mcmsdk.datamodel.eventtracking;

import android.content.Context;

import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;

/**
 * A sale: its id, amounts, currency and affiliation.
 */
public class TrackingEventTransaction extends TrackingEvent {

    private String mTrackingId;
    /**
     * Boxed Double, so tax and cost stay null when never set, rather than defaulting to 0.0 as a
     * primitive would.
     */
    private Double mTax;
    private String mCurrency;
    private Double mCost;
    private String mAffiliation;

    public TrackingEventTransaction(ApplicationLifecycleController.Status status, Context context) {
        super(status, context);
    }

    public void setmTrackingId(String trackingId) {
        this.mTrackingId = trackingId;
    }

    public void setmTax(Double tax) {
        this.mTax = tax;
    }

    public void setmCurrency(String currency) {
        this.mCurrency = currency;
    }

    public void setmCost(Double cost) {
        this.mCost = cost;
    }

    public void setmAffiliation(String affiliation) {
        this.mAffiliation = affiliation;
    }
}
