package com.daltetra.balearia.gui.fragments;

import androidx.fragment.app.DialogFragment;

/**
 * The app's dialogs, shown under one tag.
 */
public class BaseDialogFragment extends DialogFragment {

    public static final String TAG = "__DIALOG_FRAGMENT";
}
