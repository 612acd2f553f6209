/*
 * Declares a second Koin module that wires the user layer. UserRepository is a singleton built
 * from the RetrofitClient and NetworkController defined in the app module, and UserProvider is a
 * singleton built on that repository. Neither dependency is defined here, so the app module must
 * be loaded into the same container, or resolution fails the first time UserRepository is
 * requested.
 */
package es.ixnotia.sdk.setup.koin;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;
import es.ixnotia.sdk.domain.repository.UserRepository;
import es.ixnotia.sdk.domain.user.UserProvider;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.parameter.DefinitionParameters;
import es.ixnotia.sdk.domain.client.RetrofitClient;
import es.ixnotia.sdk.domain.error.NetworkController;
import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;

public final class DomainModuleKt {
    /**
     * Created at class load with eager creation and overriding both off. Loading this module next
     * to another one that also defines UserRepository or UserProvider without a qualifier is
     * therefore refused.
     */
    private static final Module domainModule = ModuleKt.module(false, false, DomainModuleDeclaration.INSTANCE);

    public static final Module getDomainModule() {
        return domainModule;
    }

    static final class DomainModuleDeclaration extends Lambda implements Function1 {
        public static final DomainModuleDeclaration INSTANCE = new DomainModuleDeclaration();

        DomainModuleDeclaration() {
            super(1);
        }

        /**
         * Generic Function1 entry point that casts the argument to Module and delegates to the
         * typed invoke.
         */
        @Override
        public Object invoke(Object module) {
            invoke((Module) module);
            return Unit.INSTANCE;
        }

        public final void invoke(Module module) {
            Intrinsics.checkNotNullParameter(module, "$receiver");
            // Kind.Single for both definitions means one repository and one provider per
            // container, so every UserProvider consumer shares a single repository.
            Kind kind = Kind.Single;
            // Keyed by the bare class with no qualifier, so lookups use the plain UserRepository
            // type.
            BeanDefinition userRepositoryDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(UserRepository.class));
            userRepositoryDefinition.setDefinition(UserRepositoryFactory.INSTANCE);
            userRepositoryDefinition.setKind(kind);
            module.declareDefinition(userRepositoryDefinition, new Options(false, false));
            BeanDefinition userProviderDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(UserProvider.class));
            userProviderDefinition.setDefinition(UserProviderFactory.INSTANCE);
            userProviderDefinition.setKind(kind);
            module.declareDefinition(userProviderDefinition, new Options(false, false));
        }
    }

    static final class UserRepositoryFactory extends Lambda<UserRepository> implements Function2<Scope, DefinitionParameters, UserRepository> {
        public static final UserRepositoryFactory INSTANCE = new UserRepositoryFactory();

        UserRepositoryFactory() {
            super(2);
        }

        @Override
        public final UserRepository invoke(Scope receiver, DefinitionParameters parameters) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            Intrinsics.checkNotNullParameter(parameters, "it");
            // Both dependencies are resolved at first request, not when the module loads, and each
            // get returns the container's single instance of that type.
            return new UserRepository((RetrofitClient) receiver.get(Reflection.getOrCreateKotlinClass(RetrofitClient.class), null, null), (NetworkController) receiver.get(Reflection.getOrCreateKotlinClass(NetworkController.class), null, null));
        }
    }

    static final class UserProviderFactory extends Lambda<UserProvider> implements Function2<Scope, DefinitionParameters, UserProvider> {
        public static final UserProviderFactory INSTANCE = new UserProviderFactory();

        UserProviderFactory() {
            super(2);
        }

        @Override
        public final UserProvider invoke(Scope receiver, DefinitionParameters parameters) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            Intrinsics.checkNotNullParameter(parameters, "it");
            // Resolving UserRepository here can in turn build RetrofitClient, NetworkController
            // and Prefs, so the first UserProvider request may construct that whole chain.
            return new UserProvider((UserRepository) receiver.get(Reflection.getOrCreateKotlinClass(UserRepository.class), null, null));
        }
    }
}
