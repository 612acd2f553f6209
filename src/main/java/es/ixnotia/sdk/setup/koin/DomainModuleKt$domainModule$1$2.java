package es.ixnotia.sdk.setup.koin;

import org.koin.core.parameter.DefinitionParameters;
import es.ixnotia.sdk.domain.repository.UserRepository;
import es.ixnotia.sdk.domain.user.UserProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class DomainModuleKt$domainModule$1$2 extends Lambda<UserProvider> implements Function2<Scope, DefinitionParameters, UserProvider> {
    public static final DomainModuleKt$domainModule$1$2 INSTANCE = new DomainModuleKt$domainModule$1$2();

    DomainModuleKt$domainModule$1$2() {
        super(2);
    }

    @Override
    public final UserProvider invoke(Scope receiver, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Depends on the UserRepository registered just before it in this same module, looked up
        // by its class.
        return new UserProvider((UserRepository) receiver.get(Reflection.getOrCreateKotlinClass(UserRepository.class), null, null));
    }
}
