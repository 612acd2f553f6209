/*
 * Typed holder for the home_layout view tree: a ConstraintLayout root with an included toolbar and
 * a WebView. inflate builds the tree and passes it to bind. bind wraps the included view in its
 * own ToolbarBinding before looking up the WebView, so a broken toolbar fails first.
 */
package es.ixnotia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import es.ixnotia.sdk.R;

public final class HomeLayoutBinding implements ViewBinding {
    /**
     * A nested binding rather than a single view; its own fields give the toolbar's avatar, title
     * and Toolbar.
     */
    public final ToolbarBinding include2;
    private final ConstraintLayout rootView;
    public final WebView webview;

    private HomeLayoutBinding(ConstraintLayout constraintLayout, ToolbarBinding toolbarBinding, WebView webView) {
        this.rootView = constraintLayout;
        this.include2 = toolbarBinding;
        this.webview = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HomeLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is added to viewGroup only when z is true, so viewGroup may be null only when z is
     * false.
     */
    public static HomeLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.home_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static HomeLayoutBinding bind(View view) {
        int i = R.id.include2;
        View findViewById = view.findViewById(i);
        if (findViewById != null) {
            // ToolbarBinding.bind throws its own NullPointerException if a toolbar child is
            // missing, before the WebView is checked.
            ToolbarBinding bind = ToolbarBinding.bind(findViewById);
            i = R.id.webview;
            WebView webView = (WebView) view.findViewById(i);
            if (webView != null) {
                return new HomeLayoutBinding((ConstraintLayout) view, bind, webView);
            }
        }
        // Names the include2 or webview id, whichever lookup came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
