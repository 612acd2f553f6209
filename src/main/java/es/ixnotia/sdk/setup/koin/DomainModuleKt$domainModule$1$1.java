package es.ixnotia.sdk.setup.koin;

import org.koin.core.parameter.DefinitionParameters;
import es.ixnotia.sdk.domain.client.RetrofitClient;
import es.ixnotia.sdk.domain.error.NetworkController;
import es.ixnotia.sdk.domain.repository.UserRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class DomainModuleKt$domainModule$1$1 extends Lambda<UserRepository> implements Function2<Scope, DefinitionParameters, UserRepository> {
    public static final DomainModuleKt$domainModule$1$1 INSTANCE = new DomainModuleKt$domainModule$1$1();

    DomainModuleKt$domainModule$1$1() {
        super(2);
    }

    @Override
    public final UserRepository invoke(Scope receiver, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Needs RetrofitClient and NetworkController, which are defined in the app module, so that
        // module has to be loaded alongside this one.
        return new UserRepository((RetrofitClient) receiver.get(Reflection.getOrCreateKotlinClass(RetrofitClient.class), null, null), (NetworkController) receiver.get(Reflection.getOrCreateKotlinClass(NetworkController.class), null, null));
    }
}
