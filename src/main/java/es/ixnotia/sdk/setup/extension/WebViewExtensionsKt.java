package es.ixnotia.sdk.setup.extension;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewExtensionsKt {
    /**
     * Destroy must come last, because a WebView cannot be used after destroy(). Loading
     * about:blank first stops the current page.
     */
    public static final void destroyWebView(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "$this$destroyWebView");
        Log.d("HomeFragment", "-------------> destroyWebView");
        webView.clearHistory();
        CookieManager instance = CookieManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "CookieManager.getInstance()");
        // removeAllCookies needs API 21, so older releases fall back to removeAllCookie.
        // CookieManager is process-wide, so this clears cookies for every WebView.
        if (Build.VERSION.SDK_INT >= 21) {
            instance.removeAllCookies(WebViewExtensionsKt$destroyWebView$1.INSTANCE);
        } else {
            instance.removeAllCookie();
        }
        webView.clearCache(true);
        webView.loadUrl("about:blank");
        webView.onPause();
        webView.removeAllViews();
        webView.destroyDrawingCache();
        webView.destroy();
    }
}
