package es.ixnotia.sdk.setup.extension;

import android.webkit.ValueCallback;

/**
 * Stateless shared callback that ignores the result, so destroyWebView never waits for cookie
 * removal to finish.
 */
final class WebViewExtensionsKt$destroyWebView$1<T> implements ValueCallback<Boolean> {
    public static final WebViewExtensionsKt$destroyWebView$1 INSTANCE = new WebViewExtensionsKt$destroyWebView$1();

    WebViewExtensionsKt$destroyWebView$1() {
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Boolean bool) {
    }
}
