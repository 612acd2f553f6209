package com.daltetra.balearia.gui.activities;

import androidx.fragment.app.Fragment;

/**
 * The base of the date and discount pickers, which name the fragment lookup findFragment.
 */
public class BaseActivity extends BaseActivity2 {

    public <T extends Fragment> T findFragment(String tag, Class<T> fragmentClass) {
        return findOrCreateFragment(tag, fragmentClass);
    }
}
