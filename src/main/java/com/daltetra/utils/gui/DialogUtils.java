/*
 * Opens progress dialogs that cannot be cancelled, showing either a given message or the app's
 * loading string; the caller keeps the returned dialog and must dismiss it.
 */
package com.daltetra.utils.gui;

import android.app.ProgressDialog;
import android.content.Context;

import com.daltetra.balearia.R;

public class DialogUtils {

    /**
     * A loading dialog, already shown; the caller dismisses it.
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Back presses and outside touches do not close it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static ProgressDialog showProgressDialog(Context context) {
        return showProgressDialog(context, context.getString(R.string.loading));
    }
}
