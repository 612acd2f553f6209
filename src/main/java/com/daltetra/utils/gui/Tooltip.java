package com.daltetra.utils.gui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A hint in a bubble under a view; a touch anywhere closes it.
 */
public class Tooltip {

    public void show(String text, View anchor, Activity activity) {
        TextView bubble = new TextView(activity);
        bubble.setText(text);
        bubble.setTextColor(Color.WHITE);
        bubble.setBackgroundColor(Color.parseColor("#003D7D"));
        bubble.setPadding(24, 16, 24, 16);
        PopupWindow popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        bubble.setOnClickListener(v -> popup.dismiss());
        // Posted, so it runs once the anchor is in its window and has the window's token.
        anchor.post(() -> {
            if (!activity.isFinishing()) {
                popup.showAsDropDown(anchor);
            }
        });
    }
}
