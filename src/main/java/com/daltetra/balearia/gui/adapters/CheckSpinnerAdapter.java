package com.daltetra.balearia.gui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.daltetra.balearia.R;

import java.util.List;

/**
 * Spinner rows whose selected view holds a check mark (spinner_check) the screen shows or hides.
 */
class CheckSpinnerAdapter<T> extends ArrayAdapter<T> {

    CheckSpinnerAdapter(Context context, List<T> items) {
        super(context, R.layout.item_spinner, R.id.spinner_text, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
