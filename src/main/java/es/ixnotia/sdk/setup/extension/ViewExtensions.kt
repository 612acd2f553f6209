package es.ixnotia.sdk.setup.extension

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import es.ixnotia.sdk.SdkConstants

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Runs the block after each change of the text.
 */
fun EditText.onChange(block: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = block(s?.toString().orEmpty())
    })
}

fun EditText.getStringText(): String = text?.toString().orEmpty()

fun EditText.isNotEmpty(): Boolean = getStringText().isNotEmpty()

/**
 * WebViewExtensionsKt.destroyWebView in both call forms: webView.destroyWebView() and
 * destroyWebView(webView).
 */
fun WebView.destroyWebView() = WebViewExtensionsKt.destroyWebView(this)

@JvmName("destroyWebViewOf")
fun destroyWebView(webView: WebView) = WebViewExtensionsKt.destroyWebView(webView)

/**
 * The club's web views carry the app's bridge, so only the club's own pages load in them; any other
 * link opens in the browser. True when the link was handed on.
 */
fun WebView.openOutsideClub(url: String): Boolean =
    (Uri.parse(url).host != Uri.parse(SdkConstants.MY_CLUB_WEB).host).also {
        if (it) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
