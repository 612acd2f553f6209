/*
 * Typed holder for the webview_layout view tree: a ConstraintLayout root with an included toolbar,
 * a progress bar and a WebView. inflate builds the tree and passes it to bind. bind wraps the
 * included view as a ToolbarBinding first, then looks up the progress bar and the WebView,
 * throwing on the first child that is missing.
 */
package es.ixnotia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import es.ixnotia.sdk.R;

public final class WebviewLayoutBinding implements ViewBinding {
    /**
     * A nested ToolbarBinding over the included view, so the toolbar's children come through
     * include.avatar, include.title and include.toolbar.
     */
    public final ToolbarBinding include;
    public final ProgressBar progressBar;
    private final ConstraintLayout rootView;
    public final WebView webview;

    private WebviewLayoutBinding(ConstraintLayout constraintLayout, ToolbarBinding toolbarBinding, ProgressBar progressBar, WebView webView) {
        this.rootView = constraintLayout;
        this.include = toolbarBinding;
        this.progressBar = progressBar;
        this.webview = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static WebviewLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attached to viewGroup only when z is true, after inflation, so viewGroup must be non-null in
     * that case.
     */
    public static WebviewLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.webview_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static WebviewLayoutBinding bind(View view) {
        int i = R.id.include;
        View findViewById = view.findViewById(i);
        if (findViewById != null) {
            // Any missing toolbar child throws from ToolbarBinding.bind with that child's id,
            // before progressBar and webview are checked.
            ToolbarBinding bind = ToolbarBinding.bind(findViewById);
            i = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) view.findViewById(i);
            if (progressBar != null) {
                i = R.id.webview;
                WebView webView = (WebView) view.findViewById(i);
                if (webView != null) {
                    // Reached only once include, progressBar and webview are all found. The root
                    // must be a ConstraintLayout for the cast to succeed.
                    return new WebviewLayoutBinding((ConstraintLayout) view, bind, progressBar, webView);
                }
            }
        }
        // i names whichever of include, progressBar or webview came back null. Errors inside the
        // toolbar never reach this line, because they are thrown earlier.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
