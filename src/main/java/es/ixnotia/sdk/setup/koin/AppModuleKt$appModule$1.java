package es.ixnotia.sdk.setup.koin;

import android.content.SharedPreferences;

import es.ixnotia.sdk.domain.client.RetrofitClient;
import es.ixnotia.sdk.domain.error.NetworkController;
import es.ixnotia.sdk.setup.client.Prefs;
import es.ixnotia.sdk.ui.authentication.AuthenticationManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.DefinitionFactory;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;

/**
 * Registers five definitions, all with the Single kind: SharedPreferences, Prefs, RetrofitClient,
 * NetworkController and AuthenticationManager.
 */
final class AppModuleKt$appModule$1 extends Lambda implements Function1 {
    public static final AppModuleKt$appModule$1 INSTANCE = new AppModuleKt$appModule$1();

    AppModuleKt$appModule$1() {
        super(1);
    }

    @Override
    public Object invoke(Object module) {
        invoke((Module) module);
        return Unit.INSTANCE;
    }

    public final void invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$receiver");
        AppModuleKt$appModule$1$1 sharedPreferencesFactory = AppModuleKt$appModule$1$1.INSTANCE;
        DefinitionFactory definitions = DefinitionFactory.INSTANCE;
        // One kind value is shared by all five definitions below, so changing it here changes
        // every one of them.
        Kind kind = Kind.Single;
        // Each definition is keyed by its class. Two factories look up Prefs by that key, so Prefs
        // must stay registered here.
        BeanDefinition sharedPreferencesDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(SharedPreferences.class));
        sharedPreferencesDefinition.setDefinition(sharedPreferencesFactory);
        sharedPreferencesDefinition.setKind(kind);
        module.declareDefinition(sharedPreferencesDefinition, new Options(false, false));
        AppModuleKt$appModule$1$2 prefsFactory = AppModuleKt$appModule$1$2.INSTANCE;
        BeanDefinition prefsDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(Prefs.class));
        prefsDefinition.setDefinition(prefsFactory);
        prefsDefinition.setKind(kind);
        module.declareDefinition(prefsDefinition, new Options(false, false));
        AppModuleKt$appModule$1$3 retrofitClientFactory = AppModuleKt$appModule$1$3.INSTANCE;
        BeanDefinition retrofitClientDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(RetrofitClient.class));
        retrofitClientDefinition.setDefinition(retrofitClientFactory);
        retrofitClientDefinition.setKind(kind);
        module.declareDefinition(retrofitClientDefinition, new Options(false, false));
        AppModuleKt$appModule$1$4 networkControllerFactory = AppModuleKt$appModule$1$4.INSTANCE;
        BeanDefinition networkControllerDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(NetworkController.class));
        networkControllerDefinition.setDefinition(networkControllerFactory);
        networkControllerDefinition.setKind(kind);
        module.declareDefinition(networkControllerDefinition, new Options(false, false));
        AppModuleKt$appModule$1$5 authenticationManagerFactory = AppModuleKt$appModule$1$5.INSTANCE;
        BeanDefinition authenticationManagerDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(AuthenticationManager.class));
        authenticationManagerDefinition.setDefinition(authenticationManagerFactory);
        authenticationManagerDefinition.setKind(kind);
        module.declareDefinition(authenticationManagerDefinition, new Options(false, false));
    }
}
