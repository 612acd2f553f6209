/*
 * Typed holder for the base_layout view tree: a ConstraintLayout root with a bottom navigation bar
 * and a progress bar. inflate builds the tree from the layout resource and passes it to bind. bind
 * looks up each child by id and throws if any is absent, so a constructed binding has every view
 * set.
 */
package es.ixnotia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import es.ixnotia.sdk.R;

public final class BaseLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final BottomNavigationView navigationBottom;
    public final ProgressBar progressBar;

    /**
     * Private, so instances come only from bind, after every child lookup has succeeded.
     */
    private BaseLayoutBinding(ConstraintLayout constraintLayout, BottomNavigationView bottomNavigationView, ProgressBar progressBar) {
        this.rootView = constraintLayout;
        this.navigationBottom = bottomNavigationView;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BaseLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is always inflated unattached (false) and then added by hand when z is true.
     * viewGroup must therefore be non-null whenever z is true.
     */
    public static BaseLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.base_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static BaseLayoutBinding bind(View view) {
        int i = R.id.navigationBottom;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) view.findViewById(i);
        if (bottomNavigationView != null) {
            i = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) view.findViewById(i);
            if (progressBar != null) {
                // The root passed in must itself be a ConstraintLayout, otherwise this cast throws
                // ClassCastException.
                return new BaseLayoutBinding((ConstraintLayout) view, bottomNavigationView, progressBar);
            }
        }
        // i still holds the id of the lookup that came back null. For example, a missing progress
        // bar leaves i as R.id.progressBar, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
