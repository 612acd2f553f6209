package es.ixnotia.sdk.setup.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Work starts in uiScope, on the main thread, and blocking calls move to ioContext. Everything
 * still running stops when the view model is cleared.
 */
abstract class BaseViewModel : ViewModel() {

    val uiScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    val ioContext: CoroutineContext = Dispatchers.IO

    fun init() = onCreate()

    open fun onCreate() {}

    override fun onCleared() {
        uiScope.cancel()
        super.onCleared()
    }

    /**
     * What a screen shows: a load in progress, or data to render.
     */
    sealed class ScreenState<out T> {
        object Loading : ScreenState<Nothing>()
        class RenderData<T>(val renderState: T) : ScreenState<T>()
    }
}
