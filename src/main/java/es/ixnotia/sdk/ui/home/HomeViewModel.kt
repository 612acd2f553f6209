/*
 * Publishes the home screen state. Each navigation sets Loading and then RenderData carrying a
 * SUCCESS URL, and onCreate starts with the fixed home URL.
 */
package es.ixnotia.sdk.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import es.ixnotia.sdk.setup.base.BaseViewModel

class HomeViewModel: BaseViewModel() {

    private val _homeMutableData = MutableLiveData<ScreenState<HomeState>>()
    val homeData: LiveData<ScreenState<HomeState>> get() = _homeMutableData

    private fun provideMainUrl() {
        _homeMutableData.value = ScreenState.Loading
        val url ="https://home.example/"
        updateHomeUI(HomeState.SUCCESS(url))
    }

    private fun updateHomeUI(state: HomeState) {
        _homeMutableData.value = ScreenState.RenderData(state)
    }

    /**
     * Used for any later page; the observer sees Loading before the new URL arrives.
     */
    fun navigate(url: String) {
        _homeMutableData.value = ScreenState.Loading
        updateHomeUI(HomeState.SUCCESS(url))
    }

    override fun onCreate() {
        super.onCreate()
        provideMainUrl()
    }

    /**
     * The fragment handles SUCCESS by loading the URL and ERROR by hiding the indicator and
     * showing the message.
     */
    sealed class HomeState {
        data class SUCCESS(val url: String): HomeState()
        data class ERROR(val errorMessage: String): HomeState()
    }
}
