/*
 * Drives the login screen: edits to the username check it as a DNI and re-enable the login button,
 * the button hands the typed credentials to LoginViewModel, and that view model's LiveData drives
 * what the screen shows. A Loading state shows the progress bar. A rendered result hides it and
 * then either reveals the error label or opens HomeActivity with the section received in start and
 * closes this screen.
 */
package es.ixnotia.sdk.ui.login

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import es.ixnotia.sdk.R
import es.ixnotia.sdk.SdkConstants
import es.ixnotia.sdk.databinding.LoginLayoutBinding
import es.ixnotia.sdk.setup.base.BaseActivity
import es.ixnotia.sdk.setup.base.BaseViewModel
import es.ixnotia.sdk.setup.extension.getStringText
import es.ixnotia.sdk.setup.extension.gone
import es.ixnotia.sdk.setup.extension.isNotEmpty
import es.ixnotia.sdk.setup.extension.onChange
import es.ixnotia.sdk.setup.extension.visible
import es.ixnotia.sdk.setup.utils.ValidadorDNI
import es.ixnotia.sdk.ui.home.HomeActivity
import es.ixnotia.sdk.ui.managers.Section
import es.ixnotia.sdk.ui.webview.WebViewActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LoginActivity : BaseActivity<LoginLayoutBinding>() {

    private val loginViewModel: LoginViewModel by viewModel()

    override fun avatarClicked() {
        // empty
    }

    override fun initView() {
        loginViewModel.init()
        setupToolbar(activity = this, isHome = false)

        binding.apply {
            tvForgotPassword.setOnClickListener {
                forgotPasswordClicked()
            }

            tvCreateAccount.setOnClickListener {
                routeToRegister()
            }

            btnLogin.setOnClickListener {
                makeLogin()
            }

            // Each username edit clears the field's error text, shows the ok icon only for a valid
            // DNI, then re-checks the button.
            etUserName.onChange {
                checkDNI()
                enabledLoginButton()
            }

            etPassword.onChange {
                enabledLoginButton()
            }
        }

        // Observed with the activity as lifecycle owner, so states are delivered only while this
        // screen is active.
        loginViewModel.liveData.observe(this) {
            when (it) {
                BaseViewModel.ScreenState.Loading -> {
                    showLoading()
                }
                is BaseViewModel.ScreenState.RenderData -> {
                    processResult(it.renderState)
                }
            }
        }
    }

    override fun initializeBinding() = LoginLayoutBinding.inflate(layoutInflater).apply { binding = this }

    private fun checkDNI() {
        binding.apply {
            // The ok icon appears only when ValidadorDNI.validar accepts the current text;
            // otherwise the null drawable removes any icon shown earlier.
            val ok = if (ValidadorDNI.validar(etUserName.getStringText())) ContextCompat.getDrawable(this@LoginActivity, R.drawable.ic_ok) else null
            etUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, ok, null)
            tvUserName.error = ""
        }
    }

    private fun enabledLoginButton() {
        binding.btnLogin.apply {
            // Both fields must be non-empty, e.g. a filled username with an empty password leaves
            // the button disabled and drawn at half opacity.
            isEnabled = binding.etUserName.isNotEmpty() && binding.etPassword.isNotEmpty()
            alpha = if (this.isEnabled) 1f else 0.5f
        }
    }

    private fun forgotPasswordClicked() {
        // The web page opens over this screen, which stays on the back stack.
        WebViewActivity.start(this, SdkConstants.URL_FORGOT_PASSWORD)
    }

    private fun hideLoading() {
        binding.loginProgressBar.gone()
    }

    private fun makeLogin() {
        // Hides the label left by an earlier failure, so it reappears only if this attempt fails
        // too.
        binding.errorLabel.gone()
        loginViewModel.doLogin(
            binding.etUserName.getStringText(),
            binding.etPassword.getStringText(),
        )
    }

    private fun processResult(state: LoginViewModel.LoginState) {
        // The progress bar is hidden for both outcomes before either is handled.
        hideLoading()
        when (state) {
            is LoginViewModel.LoginState.Error -> {
                // The Error state's message is not read here; the label shows its own fixed
                // content.
                showLabelErrorMessage()
            }
            LoginViewModel.LoginState.Success -> {
                routeToHome()
            }
        }
    }

    private fun routeToHome() {
        // Reads the Section that start stored under SECTION_KEY; the cast relies on this activity
        // having been launched through start.
        val section = intent.extras?.get(SECTION_KEY) as Section
        HomeActivity.start(this, section)
        // Finishing removes the login screen, so going back from home does not return to it.
        finish()
    }

    private fun routeToRegister() {
        WebViewActivity.start(this, SdkConstants.URL_REGISTER)
    }

    private fun showLabelErrorMessage() {
        binding.errorLabel.visible()
    }

    private fun showLoading() {
        binding.loginProgressBar.visible()
    }

    companion object {
        private const val SECTION_KEY = "SECTION_KEY"

        /**
         * The section passed here is carried through the login and handed to HomeActivity after a
         * successful login.
         */
        fun start(context: Context, section: Section) {
            val intent = Intent(context, LoginActivity::class.java).apply {
                putExtra(SECTION_KEY, section)
            }
            context.startActivity(intent)
        }
    }
}
