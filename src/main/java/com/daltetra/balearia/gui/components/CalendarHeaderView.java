/*
 * Header view for a calendar that inflates a fixed layout, binds its date and title labels through
 * ButterKnife and hides the title until setTitle supplies one. The Context passed to the
 * constructor is kept so that setColorDate can resolve color resources. setVisibility is
 * redirected to the inner root layout rather than to this view itself.
 */
package com.daltetra.balearia.gui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltetra.balearia.R;

public class CalendarHeaderView extends ConstraintLayout {

    private Context context;
    @BindView(R.id.constraintParent)
    ConstraintLayout constraintLayout;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textDate)
    TextView textDate;

    public CalendarHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and binding run here, before the context field is assigned, so initView can
        // only use getContext().
        initView();
        this.context = context;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.layout_header_calendar, this);
        ButterKnife.bind(this);
        textTitle.setVisibility(GONE);
    }

    /**
     * color is a color resource id, resolved through the stored context rather than used as a raw
     * ARGB value.
     */
    public void setColorDate(int color) {
        textDate.setTextColor(androidx.core.content.ContextCompat.getColor(context, color));
    }

    public void setDate(String date) {
        textDate.setText(date);
    }

    public void setTitle(String title) {
        textTitle.setVisibility(VISIBLE);
        textTitle.setText(title);
    }

    @Override
    public void setVisibility(int visibility) {
        constraintLayout.setVisibility(visibility);
    }

    public void hideTitle() {
        this.textTitle.setVisibility(View.GONE);
    }

}
