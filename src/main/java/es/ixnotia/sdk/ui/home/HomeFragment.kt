/*
 * Hosts the SDK home screen in a WebView. It observes the shared HomeViewModel, shows the
 * activity's loading indicator on Loading, and loads each SUCCESS URL with a fixed set of request
 * headers. initView sets up the WebView, its JavaScript bridge, the page callbacks, the file
 * chooser and the observer. File picks leave through startActivityForResult and come back in
 * onActivityResult, which hands them to whichever pending callback field was stored. The WebView
 * is destroyed in onDestroy.
 */
package es.ixnotia.sdk.ui.home

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.lifecycle.Observer
import es.ixnotia.sdk.MySdkKoinComponent
import es.ixnotia.sdk.R
import es.ixnotia.sdk.SdkApp
import es.ixnotia.sdk.databinding.HomeLayoutBinding
import es.ixnotia.sdk.setup.base.BaseFragment
import es.ixnotia.sdk.setup.base.BaseViewModel
import es.ixnotia.sdk.setup.client.Prefs
import es.ixnotia.sdk.setup.extension.destroyWebView
import es.ixnotia.sdk.setup.extension.openOutsideClub
import es.ixnotia.sdk.ui.webview.JavasScriptInterface
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HomeFragment: BaseFragment<HomeLayoutBinding>(), MySdkKoinComponent {

    companion object {
        /**
         * Both chooser paths use this code, so onActivityResult can match a result from either
         * one.
         */
        private const val REQUEST_SELECT_FILE = 100
    }

    private val homeViewModel: HomeViewModel by sharedViewModel()
    private val prefs: Prefs by inject()
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending callback from onShowFileChooser. It is answered once, with a result or null, and
     * then cleared so the next chooser starts fresh.
     */
    private var webViewFileCallback: ValueCallback<Array<Uri>>? = null

    private fun processHomeState(state: HomeViewModel.HomeState) {
        // These headers go with every SUCCESS load. customerId and token are read from Prefs on
        // each call, so a later change applies from the next navigation.
        val mapHeaders = mapOf(
            "version" to "0.0.34"
            , "code" to "22"
            , "platform" to "android"
            , "lang" to SdkApp.sdkConfiguration.lang
            , "customerId" to prefs.customerId.toString()
            , "token" to prefs.token
        )
        // The token is removed from the map before logging, so it does not reach the log.
        Log.d("HomeFragment", "-------------> MAP: ${mapHeaders - "token"}")
        when (state) {
            is HomeViewModel.HomeState.SUCCESS -> {
                binding.webview.loadUrl(state.url, mapHeaders)
            }
            is HomeViewModel.HomeState.ERROR -> {
                hideLoading()
                showToast(state.errorMessage)
            }
        }
    }

    private fun showLoading() {
        provideHomeActivity().showLoading()
    }

    private fun hideLoading() {
        provideHomeActivity().hideLoading()
    }

    override fun initView() {
        val settings = binding.webview.settings
        settings.apply {
            allowContentAccess = true
            allowFileAccess = false
            databaseEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            setGeolocationEnabled(true)
            javaScriptEnabled = true
        }
        binding.webview.addJavascriptInterface(JavasScriptInterface(requireActivity()), "android")
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                hideLoading()
                // Titles containing "- CLUB" lose their first six characters, so "- CLUB Ofertas"
                // shows as " Ofertas". The cut is by position, not by where the marker sits in the
                // title.
                val tit = if (view.title?.contains("- CLUB") == true) {
                    view.title?.drop(6)
                } else {
                    view.title
                }
                provideHomeActivity().findViewById<TextView>(R.id.title)?.text = tit
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                showLoading()
            }

            // The boolean from openOutsideClub decides the navigation: true stops the WebView from
            // loading the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String) = view.openOutsideClub(url)
        }
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // A chooser still open from before is answered with null first, so that earlier
                // page request ends instead of hanging.
                if (webViewFileCallback != null) {
                    webViewFileCallback?.onReceiveValue(null)
                    webViewFileCallback = null
                }

                webViewFileCallback = filePathCallback
                val intent = fileChooserParams?.createIntent()
                startActivityForResult(intent, REQUEST_SELECT_FILE)

                // Returning true tells the WebView that this callback is now held and will be
                // answered in onActivityResult.
                return true
            }

            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri>,
                acceptType: String?,
                capture: String?
            ) {
                // Single-Uri path: it offers only images, through a system chooser titled with the
                // SDK's pick-file string.
                uploadMessage = uploadMsg
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                startActivityForResult(
                    Intent.createChooser(
                        intent,
                        getString(R.string.text_pick_file)
                    ), REQUEST_SELECT_FILE
                )
            }
        }

        // The observer is bound to the view lifecycle, so updates stop once the view is gone.
        // Loading only shows the indicator; the page itself loads on RenderData.
        homeViewModel.homeData.observe(viewLifecycleOwner, object: Observer<BaseViewModel.ScreenState<HomeViewModel.HomeState>> {
            override fun onChanged(state: BaseViewModel.ScreenState<HomeViewModel.HomeState>?) {
                when (state) {
                    BaseViewModel.ScreenState.Loading -> {
                        showLoading()
                    }
                    is BaseViewModel.ScreenState.RenderData -> {
                        processHomeState(state.renderState)
                    }
                    null -> {}
                }
            }
        })
    }

    override fun initializeBinding(): HomeLayoutBinding {
        binding = HomeLayoutBinding.inflate(layoutInflater)
        return binding
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_SELECT_FILE) {
            // On Lollipop and above the array callback is answered; parseResult gives null for a
            // cancelled pick. Each branch clears its own field after answering.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webViewFileCallback?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        resultCode,
                        intent
                    )
                )
                webViewFileCallback = null
            } else {
                val result: Uri? = intent?.data
                uploadMessage?.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }

    override fun onDestroy() {
        Log.d("HomeFragment", "-------------> onDestroy")
        // The WebView is torn down before the parent's onDestroy runs.
        destroyWebView(binding.webview)
        super.onDestroy()
    }
}
