/*
 * Binds the two header views of DateSelectionFragment from the inflated layout and later clears
 * them. The constructor looks up each id and fails if a view is missing or has another type.
 * unbind nulls both fields and may run only once.
 */
package com.daltetra.balearia.gui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltetra.balearia.R;
import com.daltetra.balearia.gui.components.CalendarHeaderView;

public class DateSelectionFragment_ViewBinding implements Unbinder {
  private DateSelectionFragment target;

  public DateSelectionFragment_ViewBinding(DateSelectionFragment target, View source) {
    this.target = target;

    target.viewDeparture = Utils.findRequiredViewAsType(source, R.id.viewDeparture, "field 'viewDeparture'", CalendarHeaderView.class);
    target.viewReturn = Utils.findRequiredViewAsType(source, R.id.viewReturn, "field 'viewReturn'", CalendarHeaderView.class);
  }

  @Override
  public void unbind() {
    DateSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw IllegalStateException.
    this.target = null;

    target.viewDeparture = null;
    target.viewReturn = null;
  }
}
