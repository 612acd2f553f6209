/*
 * Typed holder for the toolbar view tree: an AppBarLayout root with a rounded avatar image, a
 * title text and a Toolbar. inflate builds the tree and passes it to bind. HomeLayoutBinding and
 * WebviewLayoutBinding also call bind directly on their included toolbar view. bind requires all
 * three children and otherwise throws, naming the first one missing.
 */
package es.ixnotia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import es.ixnotia.sdk.R;

public final class ToolbarBinding implements ViewBinding {
    public final ShapeableImageView avatar;
    /**
     * An AppBarLayout, unlike the ConstraintLayout roots of the other bindings here. bind's cast
     * enforces that the bound view has this class.
     */
    private final AppBarLayout rootView;
    public final TextView title;
    public final Toolbar toolbar;

    private ToolbarBinding(AppBarLayout appBarLayout, ShapeableImageView shapeableImageView, TextView textView, Toolbar toolbar) {
        this.rootView = appBarLayout;
        this.avatar = shapeableImageView;
        this.title = textView;
        this.toolbar = toolbar;
    }

    @Override
    public AppBarLayout getRoot() {
        return this.rootView;
    }

    public static ToolbarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is attached to viewGroup only when z is true, so viewGroup must be non-null in that
     * case.
     */
    public static ToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.toolbar, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run avatar, title, toolbar. When called from an enclosing binding, a failure here
     * propagates out of that binding's bind before its own remaining lookups run.
     */
    public static ToolbarBinding bind(View view) {
        int i = R.id.avatar;
        ShapeableImageView shapeableImageView = (ShapeableImageView) view.findViewById(i);
        if (shapeableImageView != null) {
            i = R.id.title;
            TextView textView = (TextView) view.findViewById(i);
            if (textView != null) {
                i = R.id.toolbar;
                Toolbar toolbar = (Toolbar) view.findViewById(i);
                if (toolbar != null) {
                    // The view passed in must be the AppBarLayout root of the toolbar layout.
                    // Passing a different view type throws ClassCastException here.
                    return new ToolbarBinding((AppBarLayout) view, shapeableImageView, textView, toolbar);
                }
            }
        }
        // i is the id of the first null lookup. A missing title, for instance, leaves i at
        // R.id.title.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
