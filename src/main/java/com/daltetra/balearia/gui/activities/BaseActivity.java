package com.daltetra.balearia.gui.activities;

import android.app.AlertDialog;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.daltetra.balearia.R;
import com.daltetra.mcmsdk.activities.TrackingAppCompatActivity;

/**
 * Base of the app's screens: a page impression for the name set with setNamePage (before
 * super.onCreate), fragments found by tag or made new, and the two ways of telling the user.
 */
public class BaseActivity extends TrackingAppCompatActivity {

    /**
     * The fragment added under the tag, or a new one of the class (which needs a public no-argument
     * constructor).
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findOrCreateFragment(String tag, Class<T> fragmentClass) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragmentClass.isInstance(fragment)) {
            return (T) fragment;
        }
        try {
            return fragmentClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A message the user confirms with OK.
     */
    public void showAlert(String message) {
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * A short message that outlives the screen, so callers may finish right after it.
     */
    public void showError(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
