/*
 * Lets a RecyclerView row be swiped left to report its adapter position for deletion; dragging
 * rows is not allowed. onChildDraw records which row is moving and by how much. onDraw, which the
 * owner must call with the list's canvas, then paints a coloured strip and the label in the gap
 * the row leaves. The two methods share the swiping and swipedBy fields, and swiping is cleared
 * when a swipe completes.
 */
package com.daltetra.balearia.utils.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swiping a row to the left deletes it; onDraw paints the label on the colour behind the row
 * while it moves.
 */
public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    public interface SwipeDeleteListener {
        void onItemDelete(int pos);
    }

    private final String label;
    private final SwipeDeleteListener listener;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The row being swiped and its last horizontal offset, which is negative while the row moves
     * left.
     */
    private View swiping;
    private float swipedBy;

    public SwipeToDeleteCallback(Context context, String label, int color, SwipeDeleteListener listener) {
        // No drag directions; only a swipe to the left counts.
        super(0, ItemTouchHelper.LEFT);
        this.label = label;
        this.listener = listener;
        background.setColor(color);
        text.setColor(Color.WHITE);
        // Sixteen scaled pixels, so the label follows the user's font size setting.
        text.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        swiping = null;
        // Only reports the position; the listener decides what to remove from the adapter.
        listener.onItemDelete(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        swiping = viewHolder.itemView;
        swipedBy = dX;
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public void onDraw(Canvas canvas) {
        // Draws nothing before any row has moved, or when the offset is zero or to the right.
        if (swiping == null || swipedBy >= 0) {
            return;
        }
        // The strip runs back from the row's right edge by the swipe distance; for example, right
        // 1080 and swipedBy -200 give left 880.
        float right = swiping.getRight(), left = right + swipedBy;
        canvas.drawRect(left, swiping.getTop(), right, swiping.getBottom(), background);
        float width = text.measureText(label);
        // Places the label 32 px from the right edge, with its baseline at top + (height +
        // textSize) / 2; for example, a 100 px row and 40 px text put the baseline 70 px below the
        // top.
        canvas.drawText(label, right - width - 32, swiping.getTop() + (swiping.getHeight() + text.getTextSize()) / 2, text);
    }
}
