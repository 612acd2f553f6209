package es.ixnotia.sdk.setup.koin;

import org.koin.core.parameter.DefinitionParameters;
import es.ixnotia.sdk.domain.error.NetworkController;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

final class AppModuleKt$appModule$1$4 extends Lambda<NetworkController> implements Function2<Scope, DefinitionParameters, NetworkController> {
    public static final AppModuleKt$appModule$1$4 INSTANCE = new AppModuleKt$appModule$1$4();

    AppModuleKt$appModule$1$4() {
        super(2);
    }

    @Override
    public final NetworkController invoke(Scope receiver, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Takes no dependencies. It is registered with the Single kind like every other definition
        // in this module.
        return new NetworkController();
    }
}
