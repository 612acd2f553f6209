package es.ixnotia.sdk.setup.koin;

import org.koin.core.parameter.DefinitionParameters;
import es.ixnotia.sdk.setup.client.Prefs;
import es.ixnotia.sdk.ui.authentication.AuthenticationManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class AppModuleKt$appModule$1$5 extends Lambda<AuthenticationManager> implements Function2<Scope, DefinitionParameters, AuthenticationManager> {
    public static final AppModuleKt$appModule$1$5 INSTANCE = new AppModuleKt$appModule$1$5();

    AppModuleKt$appModule$1$5() {
        super(2);
    }

    @Override
    public final AuthenticationManager invoke(Scope receiver, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Looks up Prefs by class, just as the RetrofitClient factory does, so authentication and
        // request headers work on the same Prefs.
        return new AuthenticationManager((Prefs) receiver.get(Reflection.getOrCreateKotlinClass(Prefs.class), null, null));
    }
}
