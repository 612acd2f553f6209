/*
 * Exposes login and logout to page JavaScript through WebViewActivity, which registers this object
 * under the name "android". Both calls first end the SDK session through SdkApp.sdk and then
 * finish the hosting activity.
 */
package es.ixnotia.sdk.ui.webview

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface

import es.ixnotia.sdk.SdkApp
import es.ixnotia.sdk.ui.managers.Section

class JavasScriptInterface(
    val context: Activity
) {
    @JavascriptInterface
    @JvmOverloads
    fun login(url: String = "") {
        Log.d("JavaScriptInterface", "-----> login")
        SdkApp.sdk.apply {
            // Logging out first means login always starts from a signed-out state. An empty url,
            // which is the default, starts the default screen; any other url reopens as an
            // InternalWebsite.
            logout()
            when {
                url.isEmpty() -> start(context)
                else -> start(context, Section.InternalWebsite(url))
            }
        }
        context.finish()
    }

    @JavascriptInterface
    fun logout() {
        Log.d("JavaScriptInterface", "-----> logout")
        SdkApp.sdk.logout()
        context.finish()
    }
}
