/*
 * Binds OffersRecycle items to grid cells. Each cell shows the title, the price only when one
 * exists, and the image, loaded with Picasso, only when one exists. Every cell gets the single
 * click listener set on the adapter.
 */
package com.daltetra.balearia.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.OffersRecycle;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The offers grid: a title with its price, or an image. The click listener is set on each row.
 */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.Row> {

    private final ArrayList<OffersRecycle> items;
    private final Context context;
    /**
     * This one listener is shared by every row. It stays null until set, and rows bound earlier
     * keep the old value until they are bound again.
     */
    private View.OnClickListener listener;

    public OffersAdapter(ArrayList<OffersRecycle> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(context).inflate(R.layout.item_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        OffersRecycle item = items.get(position);
        row.title.setText(item.getTitulo());
        row.price.setText(item.getPrecio());
        // A null price hides the price view, so the title stands alone.
        row.price.setVisibility(item.getPrecio() == null ? View.GONE : View.VISIBLE);
        // A null image hides the view rather than clearing it. A recycled cell may still hold its
        // old bitmap, but the view stays hidden.
        row.image.setVisibility(item.getImage() == null ? View.GONE : View.VISIBLE);
        if (item.getImage() != null) {
            Picasso.get().load(item.getImage()).into(row.image);
        }
        // Every row gets the same listener, so the listener has to tell offers apart by the
        // clicked view.
        row.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView title, price;
        final ImageView image;

        Row(View view) {
            super(view);
            title = view.findViewById(R.id.tvOfferTitle);
            price = view.findViewById(R.id.tvOfferPrice);
            image = view.findViewById(R.id.ivOffer);
        }
    }
}
