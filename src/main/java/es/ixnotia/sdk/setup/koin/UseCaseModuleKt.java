/*
 * Builds one Koin module that tells the container how to create six use case types, each
 * constructed from a single UserProvider looked up in the requesting scope. The module is created
 * once, when the class is initialized, by handing ModuleKt.module an anonymous function that calls
 * declareDefinitions on the new Module. Each definition pairs a lambda with the use case's Kotlin
 * class and the Factory kind, so nothing is constructed here. Instances appear only later, when a
 * scope resolves one of these classes, and a UserProvider must then be resolvable from that scope.
 */
package es.ixnotia.sdk.setup.koin;

import org.koin.dsl.ModuleKt;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.DefinitionParameters;
import es.ixnotia.sdk.domain.usecase.DoLoginUseCase;
import es.ixnotia.sdk.domain.usecase.DoSimulationUseCase;
import es.ixnotia.sdk.domain.usecase.GetBalanceUserUseCase;
import es.ixnotia.sdk.domain.usecase.GetMemberUseCase;
import es.ixnotia.sdk.domain.usecase.GetProfileInfoUseCase;
import es.ixnotia.sdk.domain.usecase.UpdateTokenUseCase;
import es.ixnotia.sdk.domain.user.UserProvider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;

public final class UseCaseModuleKt {
    /**
     * The two false flags go to module(...) unchanged. Because the field is static final, every
     * caller of getUseCaseModule shares this same Module object.
     */
    private static final Module useCaseModule = ModuleKt.module(false, false, new Function1<Module, Unit>() {
        @Override
        public Unit invoke(Module module) {
            // Delegates to the named method so all registrations sit in one block; returning
            // Unit.INSTANCE satisfies the Function1 return type.
            declareDefinitions(module);
            return Unit.INSTANCE;
        }

        // Registers every use case as a factory definition built from the UserProvider.
        public final void declareDefinitions(Module module) {
            // A null Module fails here, before any definition is built, rather than partway
            // through the registrations.
            Intrinsics.checkNotNullParameter(module, "$receiver");
            // This only stores the recipe; the body runs each time a scope asks for
            // DoLoginUseCase.
            Function2<Scope, DefinitionParameters, DoLoginUseCase> doLoginFactory = new Function2<Scope, DefinitionParameters, DoLoginUseCase>() {
                @Override
                public final DoLoginUseCase invoke(Scope scope, DefinitionParameters it) {
                    Intrinsics.checkNotNullParameter(scope, "$receiver");
                    // The parameters object is checked but never read, so any values supplied at
                    // resolution time do not reach the constructor.
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Looks up UserProvider by its Kotlin class with a null qualifier and null
                    // parameters, so it gets the unnamed definition. If none is registered, the
                    // error surfaces here at resolution time, not when the module is built.
                    return new DoLoginUseCase((UserProvider) scope.get(Reflection.getOrCreateKotlinClass(UserProvider.class), null, null));
                }
            };
            // Each use case repeats the same three steps in this order: build the definition keyed
            // by its class, attach the lambda and kind, then pass it to declareDefinition.
            BeanDefinition doLoginDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(DoLoginUseCase.class));
            doLoginDefinition.setDefinition(doLoginFactory);
            doLoginDefinition.setKind(Kind.Factory);
            // A new Options is created for each definition, so no two definitions share one.
            module.declareDefinition(doLoginDefinition, new Options(false, false));
            // The balance use case gets the same UserProvider lookup. Whether the login and
            // balance use cases share one provider instance depends on how UserProvider itself is
            // declared, not on anything in this module.
            Function2<Scope, DefinitionParameters, GetBalanceUserUseCase> getBalanceUserFactory = new Function2<Scope, DefinitionParameters, GetBalanceUserUseCase>() {
                @Override
                public final GetBalanceUserUseCase invoke(Scope scope, DefinitionParameters it) {
                    Intrinsics.checkNotNullParameter(scope, "$receiver");
                    Intrinsics.checkNotNullParameter(it, "it");
                    return new GetBalanceUserUseCase((UserProvider) scope.get(Reflection.getOrCreateKotlinClass(UserProvider.class), null, null));
                }
            };
            // Every use case here gets Kind.Factory, like DoLoginUseCase, so each one is built by
            // calling its lambda.
            BeanDefinition getBalanceUserDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(GetBalanceUserUseCase.class));
            getBalanceUserDefinition.setDefinition(getBalanceUserFactory);
            getBalanceUserDefinition.setKind(Kind.Factory);
            module.declareDefinition(getBalanceUserDefinition, new Options(false, false));
            Function2<Scope, DefinitionParameters, GetProfileInfoUseCase> getProfileInfoFactory = new Function2<Scope, DefinitionParameters, GetProfileInfoUseCase>() {
                @Override
                public final GetProfileInfoUseCase invoke(Scope scope, DefinitionParameters it) {
                    Intrinsics.checkNotNullParameter(scope, "$receiver");
                    Intrinsics.checkNotNullParameter(it, "it");
                    return new GetProfileInfoUseCase((UserProvider) scope.get(Reflection.getOrCreateKotlinClass(UserProvider.class), null, null));
                }
            };
            // The definition is keyed by GetProfileInfoUseCase's own class, so a request for that
            // class reaches this factory.
            BeanDefinition getProfileInfoDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(GetProfileInfoUseCase.class));
            getProfileInfoDefinition.setDefinition(getProfileInfoFactory);
            getProfileInfoDefinition.setKind(Kind.Factory);
            module.declareDefinition(getProfileInfoDefinition, new Options(false, false));
            Function2<Scope, DefinitionParameters, GetMemberUseCase> getMemberFactory = new Function2<Scope, DefinitionParameters, GetMemberUseCase>() {
                @Override
                public final GetMemberUseCase invoke(Scope scope, DefinitionParameters it) {
                    Intrinsics.checkNotNullParameter(scope, "$receiver");
                    Intrinsics.checkNotNullParameter(it, "it");
                    // GetMemberUseCase takes the same single constructor argument, resolved fresh
                    // on every call of this lambda.
                    return new GetMemberUseCase((UserProvider) scope.get(Reflection.getOrCreateKotlinClass(UserProvider.class), null, null));
                }
            };
            BeanDefinition getMemberDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(GetMemberUseCase.class));
            getMemberDefinition.setDefinition(getMemberFactory);
            getMemberDefinition.setKind(Kind.Factory);
            module.declareDefinition(getMemberDefinition, new Options(false, false));
            Function2<Scope, DefinitionParameters, DoSimulationUseCase> doSimulationFactory = new Function2<Scope, DefinitionParameters, DoSimulationUseCase>() {
                @Override
                public final DoSimulationUseCase invoke(Scope scope, DefinitionParameters it) {
                    Intrinsics.checkNotNullParameter(scope, "$receiver");
                    Intrinsics.checkNotNullParameter(it, "it");
                    return new DoSimulationUseCase((UserProvider) scope.get(Reflection.getOrCreateKotlinClass(UserProvider.class), null, null));
                }
            };
            // The simulation use case is registered under its own class in the same way; it is the
            // fifth of six.
            BeanDefinition doSimulationDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(DoSimulationUseCase.class));
            doSimulationDefinition.setDefinition(doSimulationFactory);
            doSimulationDefinition.setKind(Kind.Factory);
            module.declareDefinition(doSimulationDefinition, new Options(false, false));
            Function2<Scope, DefinitionParameters, UpdateTokenUseCase> updateTokenFactory = new Function2<Scope, DefinitionParameters, UpdateTokenUseCase>() {
                @Override
                public final UpdateTokenUseCase invoke(Scope scope, DefinitionParameters it) {
                    Intrinsics.checkNotNullParameter(scope, "$receiver");
                    Intrinsics.checkNotNullParameter(it, "it");
                    // This is the last factory. A new use case with the same dependency needs its
                    // own lambda and definition in this same shape before the method ends.
                    return new UpdateTokenUseCase((UserProvider) scope.get(Reflection.getOrCreateKotlinClass(UserProvider.class), null, null));
                }
            };
            BeanDefinition updateTokenDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(UpdateTokenUseCase.class));
            updateTokenDefinition.setDefinition(updateTokenFactory);
            updateTokenDefinition.setKind(Kind.Factory);
            module.declareDefinition(updateTokenDefinition, new Options(false, false));
        }
    });

    /**
     * Returns the one Module built at class initialization; repeated calls give back the identical
     * object.
     */
    public static final Module getUseCaseModule() {
        return useCaseModule;
    }
}
