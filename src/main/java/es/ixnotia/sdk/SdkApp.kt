package es.ixnotia.sdk

import android.content.Context
import es.ixnotia.sdk.setup.koin.AppModuleKt
import es.ixnotia.sdk.setup.koin.DomainModuleKt
import es.ixnotia.sdk.setup.koin.UseCaseModuleKt
import es.ixnotia.sdk.setup.koin.ViewModelModuleKt
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The SDK's start: its configuration and the one Koin application that MyKoinContext and every
 * SDK screen resolve from.
 */
object SdkApp {

    var sdkConfiguration = SdkConfiguration()

    /**
     * A new Sdk on each read.
     */
    val sdk: Sdk
        get() = SdkManager.INSTANCE.sdkInstance

    /**
     * Keeps the configuration and, the first time in the process, starts Koin with the SDK's four
     * modules; later calls keep the application already started.
     */
    fun init(context: Context, configuration: SdkConfiguration) {
        sdkConfiguration = configuration
        if (MyKoinContext.koinApp == null) {
            MyKoinContext.INSTANCE.koinApp = startKoin {
                androidContext(context.applicationContext)
                modules(
                    listOf(
                        AppModuleKt.getAppModule(), DomainModuleKt.getDomainModule(),
                        UseCaseModuleKt.getUseCaseModule(), ViewModelModuleKt.getViewModelModule()
                    )
                )
            }
        }
    }
}
