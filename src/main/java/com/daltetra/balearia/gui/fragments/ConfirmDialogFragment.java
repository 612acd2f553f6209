/*
 * Shows a two-button alert titled with the app name, for a message to confirm or cancel. The
 * message travels in the arguments, but the callback is held in a plain field that newInstance
 * sets. Only the positive button calls it.
 */
package com.daltetra.balearia.gui.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.daltetra.balearia.R;

/**
 * A message to confirm or cancel; confirming runs the callback.
 */
public class ConfirmDialogFragment extends BaseDialogFragment {

    public interface Callback {
        void onConfirm();
    }

    /**
     * Not part of the arguments bundle, so only an instance made through newInstance has a
     * callback.
     */
    private Callback callback;

    public static ConfirmDialogFragment newInstance(String message, Callback callback) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("__args_message", message);
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_name)
                .setMessage(requireArguments().getString("__args_message"))
                .setPositiveButton(R.string.generic_continue, (dialog, which) -> callback.onConfirm())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
