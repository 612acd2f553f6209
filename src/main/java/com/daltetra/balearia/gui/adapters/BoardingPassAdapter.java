/*
 * Binds a list of boarding passes to rows showing the route, the formatted departure and the
 * locator. A tap reports the row's locator and date to the listener. The adapter keeps a reference
 * to the caller's list, so changes to that list need the usual notify calls to appear.
 */
package com.daltetra.balearia.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BoardingPass;

import java.util.List;

import core.lib.util.DateFormatter;

/**
 * One row per booking and sailing: route, departure and locator. A tap opens its passes.
 */
public class BoardingPassAdapter extends RecyclerView.Adapter<BoardingPassAdapter.Row> {

    /**
     * Receives the tapped row's locator and its BoardingPass.Date, which carries the separate date
     * and time parts.
     */
    public interface BookingSelectListener {
        void onBoardingPassClick(String locator, BoardingPass.Date date);
    }

    private final Context context;
    private final List<BoardingPass> passes;
    private final BookingSelectListener listener;

    public BoardingPassAdapter(Context context, List<BoardingPass> passes, BookingSelectListener listener) {
        this.context = context;
        this.passes = passes;
        this.listener = listener;
    }

    /**
     * The locator of the row.
     */
    public String getItem(int position) {
        // Returns the locator string, not the BoardingPass, at that position.
        return passes.get(position).getLocator();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(context).inflate(R.layout.item_boarding_pass, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        BoardingPass pass = passes.get(position);
        row.route.setText(pass.getRoute());
        // The departure text is built by DateFormatter from the pass date's date and time parts.
        row.date.setText(DateFormatter.formatDateTime(pass.getDate().getDate(), pass.getDate().getTime()));
        row.locator.setText(pass.getLocator());
        // The lambda captures the pass bound at this position. Rebinding a recycled row replaces
        // it, so a tap always reports the row's current pass.
        row.itemView.setOnClickListener(v -> listener.onBoardingPassClick(pass.getLocator(), pass.getDate()));
    }

    @Override
    public int getItemCount() {
        return passes.size();
    }

    /**
     * Holds the three text views found once per inflated row, so binding does no lookups.
     */
    static class Row extends RecyclerView.ViewHolder {
        final TextView route, date, locator;

        Row(View view) {
            super(view);
            route = view.findViewById(R.id.tvPassRoute);
            date = view.findViewById(R.id.tvPassDate);
            locator = view.findViewById(R.id.tvPassLocator);
        }
    }
}
