/*
 * Hosts a WebView either as a screen or as a dialog. It loads a URL or an HTML string, chosen in
 * newInstance by a prefix test. The WebViewClient forwards page start and finish to the listener.
 * For HTML content, every link goes to the listener's openUrl and stays out of the WebView, while
 * a loaded URL follows its own links. loadPost sends a form body to the view once it exists.
 */
package com.daltetra.balearia.gui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.daltetra.balearia.R;

/**
 * A web page or a piece of HTML, in a screen or as a dialog. Links in HTML go to the listener's
 * openUrl; a page keeps its links and reports them.
 */
public class WebFragment extends DialogFragment {

    /**
     * Argument keys. ARG_LAYOUT lets a caller swap the inflated layout, which must still contain
     * the webView and webClose ids.
     */
    public static final String ARG_URL = "__args_url";
    public static final String ARG_HTML = "__args_html_contents";
    public static final String ARG_LAYOUT = "__args_web_layout";
    public static final String ARG_CLOSE = "__args_close";

    /**
     * Starts as a Listener that ignores every callback, so the WebViewClient can call it before
     * setListener.
     */
    private Listener listener = new Listener() {
    };

    /**
     * Every callback does nothing unless its host says otherwise.
     */
    public interface Listener {
        default void onPageStarted(String url) {
        }

        default void onPageFinished(String url) {
        }

        default void onPageLoaded(String pageId) {
        }

        default void onLinkClicked(String url) {
        }

        default void openUrl(String url) {
        }

        default void onPageMessage(String message) {
        }

        default void onPageMessage(String url, int code, String message) {
        }

        default void onPaymentMessage(String status, int approvalCode, String message) {
        }

        default void onWebEvent(String eventName, int step, String jsonData) {
        }
    }

    /**
     * A text starting with "http" is a page to load, any other is HTML; close adds a button that
     * closes the dialog.
     */
    public static WebFragment newInstance(String urlOrHtml, boolean close) {
        Bundle args = new Bundle();
        // Any text beginning with "http", https addresses included, goes under ARG_URL; everything
        // else, null included, goes under ARG_HTML.
        args.putSerializable(urlOrHtml != null && urlOrHtml.startsWith("http") ? ARG_URL : ARG_HTML, urlOrHtml);
        args.putBoolean(ARG_CLOSE, close);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Posts a form body to the address, as a gateway expects.
     */
    public void loadPost(String url, String body) {
        ((WebView) requireView().findViewById(R.id.webView)).postUrl(url, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * JavaScript is turned on for every page this fragment shows, the suppression only silences
     * the lint warning about it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments are treated as an empty bundle, so every key falls back to its
        // default.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        View root = inflater.inflate(args.getInt(ARG_LAYOUT, R.layout.fragment_web), container, false);
        WebView web = root.findViewById(R.id.webView);
        final String url = (String) args.getSerializable(ARG_URL);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Every navigation is reported first. For HTML content the link then goes to
                // openUrl, and returning true keeps the WebView from loading it; for a URL page,
                // returning false lets the WebView follow it.
                listener.onLinkClicked(link);
                if (url == null) {
                    listener.openUrl(link);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String started, android.graphics.Bitmap favicon) {
                listener.onPageStarted(started);
            }

            @Override
            public void onPageFinished(WebView view, String loaded) {
                // Each finished page is reported through both callbacks, each time with the page's
                // URL.
                listener.onPageFinished(loaded);
                listener.onPageLoaded(loaded);
            }
        });
        if (url != null) {
            web.loadUrl(url);
        } else {
            // Uses no base URL; the HTML string is given to the WebView as UTF-8 text of type
            // text/html.
            web.loadDataWithBaseURL(null, String.valueOf(args.getSerializable(ARG_HTML)), "text/html", "UTF-8", null);
        }
        View close = root.findViewById(R.id.webClose);
        // The close button shows only in dialog mode and when ARG_CLOSE is true, which is also the
        // default when the key is absent.
        close.setVisibility(args.getBoolean(ARG_CLOSE, true) && getShowsDialog() ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> dismiss());
        return root;
    }
}
