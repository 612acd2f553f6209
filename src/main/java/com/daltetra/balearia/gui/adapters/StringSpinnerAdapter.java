/*
 * Shows plain strings using CheckSpinnerAdapter's item_spinner row and the standard dropdown
 * layout.
 */
package com.daltetra.balearia.gui.adapters;

import android.content.Context;

import java.util.List;

/**
 * Spinner rows for plain texts.
 */
public class StringSpinnerAdapter extends CheckSpinnerAdapter<String> {

    public StringSpinnerAdapter(Context context, List<String> items) {
        super(context, items);
    }
}
