/*
 * Tears down a WebView for disposal. It clears history, wipes every cookie held by the
 * process-wide CookieManager, clears the cache, blanks the page and then destroys the view. The
 * callback singleton receives the asynchronous result of cookie removal and ignores it.
 */
package es.ixnotia.sdk.setup.extension;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;
import kotlin.jvm.internal.Intrinsics;
import android.webkit.ValueCallback;

public final class WebViewExtensionsKt {
    public static final void destroyWebView(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "$this$destroyWebView");
        Log.d("HomeFragment", "-------------> destroyWebView");
        webView.clearHistory();
        CookieManager cookieManager = CookieManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(cookieManager, "CookieManager.getInstance()");
        // removeAllCookies with a callback exists only from API 21, so older devices take the
        // synchronous call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(CookiesRemovedCallback.INSTANCE);
        } else {
            cookieManager.removeAllCookie();
        }
        webView.clearCache(true);
        // An empty page replaces the current content before the view is paused, so the old page is
        // unloaded first.
        webView.loadUrl("about:blank");
        webView.onPause();
        webView.removeAllViews();
        webView.destroyDrawingCache();
        // destroy must stay last, because the WebView cannot be used after it.
        webView.destroy();
    }

    static final class CookiesRemovedCallback<T> implements ValueCallback<Boolean> {
        public static final CookiesRemovedCallback INSTANCE = new CookiesRemovedCallback();

        CookiesRemovedCallback() {
        }

        @Override // android.webkit.ValueCallback
        public final void onReceiveValue(Boolean bool) {
        }
    }
}
