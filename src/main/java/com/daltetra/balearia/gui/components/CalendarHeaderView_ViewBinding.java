/*
 * Binding class that fills CalendarHeaderView's three view fields from the given source view when
 * constructed and nulls them again on unbind. The lookups fail at construction if an id is missing
 * or its view is of another type.
 */
package com.daltetra.balearia.gui.components;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltetra.balearia.R;

public class CalendarHeaderView_ViewBinding implements Unbinder {
  private CalendarHeaderView target;

  public CalendarHeaderView_ViewBinding(CalendarHeaderView target, View source) {
    this.target = target;

    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintParent, "field 'constraintLayout'", ConstraintLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.textDate, "field 'textDate'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarHeaderView target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.textTitle = null;
    target.textDate = null;
  }
}
