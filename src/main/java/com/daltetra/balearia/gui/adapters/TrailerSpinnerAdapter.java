package com.daltetra.balearia.gui.adapters;

import android.content.Context;

import java.util.List;

import lib.common.util.model.Trailer;

/**
 * Spinner rows for coded items, shown by their description.
 */
public class TrailerSpinnerAdapter extends CheckSpinnerAdapter<Trailer> {

    public TrailerSpinnerAdapter(Context context, List<Trailer> items) {
        super(context, items);
    }
}
