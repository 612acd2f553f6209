/*
 * Shows a web page in a WebView. start puts the URL into the Intent, and initView sets up the
 * WebView and loads that URL with session headers taken from Prefs and the SDK configuration. The
 * WebViewClient shows the progress bar when a page starts, hides it when the page finishes, and
 * sets the toolbar title. JavasScriptInterface lets the page trigger login or logout. All members
 * reach views through binding, which initializeBinding assigns, and onDestroy tears the WebView
 * down.
 */
package es.ixnotia.sdk.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import es.ixnotia.sdk.R
import es.ixnotia.sdk.SdkApp
import es.ixnotia.sdk.SdkConstants
import es.ixnotia.sdk.databinding.WebviewLayoutBinding
import es.ixnotia.sdk.setup.base.BaseActivity
import es.ixnotia.sdk.setup.client.Prefs
import es.ixnotia.sdk.setup.extension.destroyWebView
import es.ixnotia.sdk.setup.extension.gone
import es.ixnotia.sdk.setup.extension.openOutsideClub
import es.ixnotia.sdk.setup.extension.visible
import org.koin.android.ext.android.inject

class WebViewActivity : BaseActivity<WebviewLayoutBinding>() {
    private val prefs: Prefs by inject()

    /**
     * A tap on the toolbar avatar loads the profile page inside this same WebView.
     */
    override fun avatarClicked() {
        binding.webview.loadUrl(SdkConstants.PROFILE_WEB)
    }

    fun showLoading() {
        binding.progressBar.visible()
    }

    fun hideLoading() {
        binding.progressBar.gone()
    }

    override fun initializeBinding() =
        WebviewLayoutBinding.inflate(layoutInflater).also {
            // The binding is stored as well as returned, because every other member reads it
            // through binding.
            binding = it
        }

    override fun onDestroy() {
        super.onDestroy()
        binding.webview.destroyWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        binding.apply {
            setupToolbar(this@WebViewActivity)
            webview.apply {
                // JavaScript is enabled for the page and for the bridge, DOM storage and the
                // database are on, file access is off and content access stays allowed.
                settings.apply {
                    allowContentAccess = true
                    allowFileAccess = false
                    databaseEnabled = true
                    domStorageEnabled = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    javaScriptEnabled = true
                }
                settings.setGeolocationEnabled(true)
                // Pages reach the bridge as window.android, for example android.logout().
                addJavascriptInterface(JavasScriptInterface(this@WebViewActivity), "android")
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        hideLoading()
                        // The title is cut to at most six characters, so "Bookings" shows as
                        // "Bookin"; a null title leaves the TextView empty.
                        this@WebViewActivity.findViewById<TextView>(R.id.title)!!.text = view.title?.take(6)
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        showLoading()
                    }

                    // The Boolean from openOutsideClub decides the navigation: true stops the
                    // WebView from loading the URL, and false lets it load.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String) = view.openOutsideClub(url)
                }
            }
            // The spinner stays visible if there is no URL_KEY extra, because then no page loads
            // and onPageFinished never runs.
            showLoading()
            intent.extras?.run {
                getString(URL_KEY)?.let {
                    // These headers go only with this first request; links the page follows later
                    // do not carry them.
                    binding.webview.loadUrl(
                        it, mapOf(
                            "version" to "0.0.34",
                            "code" to 22L.toString(),
                            "platform" to "android",
                            "lang" to SdkApp.sdkConfiguration.lang,
                            "customerId" to prefs.customerId.toString(),
                            "token" to prefs.token
                        )
                    )
                }
            }
        }
    }

    companion object {
        private const val URL_KEY = "URL_KEY"

        /**
         * Expects a full page URL, which initView reads back from the URL_KEY extra.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(URL_KEY, url)
            context.startActivity(intent)
        }
    }
}
