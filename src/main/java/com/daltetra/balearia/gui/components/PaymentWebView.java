package com.daltetra.balearia.gui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;

/**
 * The card gateway's page: the payment form is posted to it, every address it loads goes to the
 * listener, and once the timeout passes the listener hears the last one.
 */
public class PaymentWebView extends WebView {

    public interface Listener {
        void onGatewayResult(String url);

        void onGatewayTimeout(String lastUrl);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private String lastUrl;

    public PaymentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                lastUrl = url;
                listener.onGatewayResult(url);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Posts the form body to the gateway; timeout is in seconds (none when null or 0).
     */
    public void postPaymentForm(String url, String postBody, String urlOk, String urlKo, Integer timeout) {
        lastUrl = url;
        postUrl(url, postBody.getBytes(StandardCharsets.UTF_8));
        if (timeout != null && timeout > 0) {
            handler.postDelayed(() -> listener.onGatewayTimeout(lastUrl), timeout * 1000L);
        }
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        super.destroy();
    }
}
