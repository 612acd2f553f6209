package es.ixnotia.sdk.setup.koin;

import es.ixnotia.sdk.domain.repository.UserRepository;
import es.ixnotia.sdk.domain.user.UserProvider;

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

final class DomainModuleKt$domainModule$1 extends Lambda implements Function1 {
    public static final DomainModuleKt$domainModule$1 INSTANCE = new DomainModuleKt$domainModule$1();

    DomainModuleKt$domainModule$1() {
        super(1);
    }

    @Override
    public Object invoke(Object module) {
        invoke((Module) module);
        return Unit.INSTANCE;
    }

    /**
     * Registers UserRepository and UserProvider with the Single kind, each keyed by class.
     * UserRepository also draws on definitions from the app module.
     */
    public final void invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$receiver");
        DomainModuleKt$domainModule$1$1 userRepositoryFactory = DomainModuleKt$domainModule$1$1.INSTANCE;
        DefinitionFactory definitions = DefinitionFactory.INSTANCE;
        // This one kind value applies to both definitions below.
        Kind kind = Kind.Single;
        BeanDefinition userRepositoryDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(UserRepository.class));
        userRepositoryDefinition.setDefinition(userRepositoryFactory);
        userRepositoryDefinition.setKind(kind);
        module.declareDefinition(userRepositoryDefinition, new Options(false, false));
        DomainModuleKt$domainModule$1$2 userProviderFactory = DomainModuleKt$domainModule$1$2.INSTANCE;
        BeanDefinition userProviderDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(UserProvider.class));
        userProviderDefinition.setDefinition(userProviderFactory);
        userProviderDefinition.setKind(kind);
        module.declareDefinition(userProviderDefinition, new Options(false, false));
    }
}
