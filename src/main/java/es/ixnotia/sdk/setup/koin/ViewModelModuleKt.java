/*
 * Builds one Koin module holding two view models as Factory definitions, each flagged as a view
 * model once it has been declared. LoginViewModel is assembled from a DoLoginUseCase and a Prefs
 * resolved from the requesting scope, which ties it to the use case module that declares
 * DoLoginUseCase; HomeViewModel needs nothing from the scope. As in the use case module, the
 * Module is built once in a static field and returned by its getter.
 */
package es.ixnotia.sdk.setup.koin;

import org.koin.dsl.ModuleKt;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.DefinitionParameters;
import es.ixnotia.sdk.domain.usecase.DoLoginUseCase;
import es.ixnotia.sdk.setup.client.Prefs;
import es.ixnotia.sdk.ui.home.HomeViewModel;
import es.ixnotia.sdk.ui.login.LoginViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;

public final class ViewModelModuleKt {
    private static final Module viewModelModule = ModuleKt.module(false, false, new Function1<Module, Unit>() {
        @Override
        public Unit invoke(Module module) {
            declareDefinitions(module);
            return Unit.INSTANCE;
        }

        // Registers the view models as factory definitions and marks them for view model use.
        public final void declareDefinitions(Module module) {
            Intrinsics.checkNotNullParameter(module, "$receiver");
            Function2<Scope, DefinitionParameters, LoginViewModel> loginViewModelFactory = new Function2<Scope, DefinitionParameters, LoginViewModel>() {
                @Override
                public final LoginViewModel invoke(Scope scope, DefinitionParameters it) {
                    Intrinsics.checkNotNullParameter(scope, "$receiver");
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Both lookups pass no qualifier and no parameters. DoLoginUseCase is a
                    // factory, so each new LoginViewModel gets a fresh use case. Prefs must also
                    // be resolvable, or construction fails at this call.
                    return new LoginViewModel((DoLoginUseCase) scope.get(Reflection.getOrCreateKotlinClass(DoLoginUseCase.class), null, null), (Prefs) scope.get(Reflection.getOrCreateKotlinClass(Prefs.class), null, null));
                }
            };
            BeanDefinition loginDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(LoginViewModel.class));
            loginDefinition.setDefinition(loginViewModelFactory);
            loginDefinition.setKind(Kind.Factory);
            // Each definition gets its own new Options with both flags false, matching the use
            // case module.
            module.declareDefinition(loginDefinition, new Options(false, false));
            // This runs after declareDefinition and gets the same definition object that was just added.
            org.koin.androidx.viewmodel.dsl.ModuleExtKt.setIsViewModel(loginDefinition);
            Function2<Scope, DefinitionParameters, HomeViewModel> homeViewModelFactory = new Function2<Scope, DefinitionParameters, HomeViewModel>() {
                @Override
                public final HomeViewModel invoke(Scope scope, DefinitionParameters it) {
                    Intrinsics.checkNotNullParameter(scope, "$receiver");
                    Intrinsics.checkNotNullParameter(it, "it");
                    // The scope and parameters are only null-checked, and HomeViewModel is built
                    // with no arguments.
                    return new HomeViewModel();
                }
            };
            BeanDefinition homeDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(HomeViewModel.class));
            homeDefinition.setDefinition(homeViewModelFactory);
            homeDefinition.setKind(Kind.Factory);
            module.declareDefinition(homeDefinition, new Options(false, false));
            // HomeViewModel gets the same marking, again applied after declareDefinition to the
            // object the module now holds.
            org.koin.androidx.viewmodel.dsl.ModuleExtKt.setIsViewModel(homeDefinition);
        }
    });

    /**
     * Returns the single Module created when this class was initialized.
     */
    public static final Module getViewModelModule() {
        return viewModelModule;
    }
}
