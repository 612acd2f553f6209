package es.ixnotia.sdk.setup.koin;

import org.koin.core.parameter.DefinitionParameters;
import es.ixnotia.sdk.domain.client.RetrofitClient;
import es.ixnotia.sdk.setup.client.Prefs;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class AppModuleKt$appModule$1$3 extends Lambda<RetrofitClient> implements Function2<Scope, DefinitionParameters, RetrofitClient> {
    public static final AppModuleKt$appModule$1$3 INSTANCE = new AppModuleKt$appModule$1$3();

    AppModuleKt$appModule$1$3() {
        super(2);
    }

    @Override
    public final RetrofitClient invoke(Scope receiver, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The HTTP client reads its token from the Prefs looked up here, the same lookup
        // AuthenticationManager uses, so both work on one Prefs.
        return AppModuleKt.provideRetrofit((Prefs) receiver.get(Reflection.getOrCreateKotlinClass(Prefs.class), null, null));
    }
}
