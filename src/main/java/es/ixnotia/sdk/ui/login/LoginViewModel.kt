/*
 * Runs the login request for LoginActivity and publishes its progress through liveData, first
 * Loading and then RenderData holding Success or Error. The use case runs on ioContext from a
 * coroutine in uiScope. On success the returned token, customer id and profile image are written
 * to Prefs before Success is emitted.
 */
package es.ixnotia.sdk.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import es.ixnotia.sdk.data.Either
import es.ixnotia.sdk.domain.usecase.DoLoginUseCase
import es.ixnotia.sdk.setup.base.BaseViewModel
import es.ixnotia.sdk.setup.client.Prefs
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LoginViewModel(
    private val doLoginUseCase: DoLoginUseCase,
    private val prefs: Prefs,
) : BaseViewModel() {

    /**
     * Kept private so only this class can change the state, while observers get the read-only
     * liveData.
     */
    private val mutableData = MutableLiveData<ScreenState<LoginState>>()
    val liveData: LiveData<ScreenState<LoginState>>
        get() = mutableData

    private fun updateUI(state: LoginState) {
        mutableData.value = ScreenState.RenderData(state)
    }

    fun doLogin(username: String, password: String) {
        // Set synchronously before the coroutine starts, so the progress bar appears before any
        // result.
        mutableData.value = ScreenState.Loading
        uiScope.launch {
            val result = uiScope.async {
                withContext(ioContext) {
                    // The username is uppercased with the device's default locale while the
                    // password is sent as typed, e.g. "12345678z" becomes "12345678Z".
                    this@LoginViewModel.doLoginUseCase.execute(
                        DoLoginUseCase.Credentials(
                            user = username.uppercase(Locale.getDefault()),
                            pwd = password
                        )
                    )
                }
            }.await()

            val loginState = when (result) {
                is Either.Value -> {
                    // The prefs are written before Success is emitted, so they are already set
                    // when the home screen opens.
                    prefs.token = result.value.token
                    prefs.customerId = result.value.customerId
                    prefs.avatar = result.value.imgProfileB64
                    LoginState.Success
                }

                is Either.Error -> {
                    // Every failure maps to the same fixed message, whatever the Either.Error
                    // holds.
                    LoginState.Error("error")
                }
            }
            updateUI(loginState)
        }
    }

    /**
     * Sealed, so the when in LoginActivity.processResult must cover both states.
     */
    sealed class LoginState {
        object Success : LoginState()
        data class Error(val message: String) : LoginState()
    }
}
