package es.ixnotia.sdk.setup.koin;

import org.koin.core.parameter.DefinitionParameters;
import es.ixnotia.sdk.setup.client.Prefs;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

final class AppModuleKt$appModule$1$2 extends Lambda<Prefs> implements Function2<Scope, DefinitionParameters, Prefs> {
    public static final AppModuleKt$appModule$1$2 INSTANCE = new AppModuleKt$appModule$1$2();

    AppModuleKt$appModule$1$2() {
        super(2);
    }

    @Override
    public final Prefs invoke(Scope receiver, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Built with no arguments. It is not handed the SharedPreferences defined in this module.
        return new Prefs();
    }
}
