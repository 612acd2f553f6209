package es.ixnotia.sdk.setup.koin;

import es.ixnotia.sdk.domain.usecase.DoLoginUseCase;
import es.ixnotia.sdk.setup.client.Prefs;
import es.ixnotia.sdk.ui.home.HomeViewModel;
import es.ixnotia.sdk.ui.login.LoginViewModel;

import n.a0.b.l_2;
import n.a0.b.p_2;
import n.a0.c.i_2;
import n.a0.c.n_2;
import n.u;

import q.b.c.e.b;
import q.b.c.e.c;
import q.b.c.e.d;
import q.b.c.e.e;
import q.b.c.i.a;

public final class ViewModelModuleKt {
    private static final a viewModuleModule = q.b.d.b.b(false, false, new l_2<a, u>() {
        @Override
        public u invoke(a module) {
            declareDefinitions(module);
            return u.a;
        }

        // Registers the view models as factory definitions and marks them for view model use.
        public final void declareDefinitions(a $receiver) {
            i_2.e($receiver, "$receiver");
            p_2<q.b.c.m.a, q.b.c.j.a, LoginViewModel> loginViewModelFactory = new p_2<q.b.c.m.a, q.b.c.j.a, LoginViewModel>() {
                @Override
                public final LoginViewModel invoke(q.b.c.m.a scope, q.b.c.j.a it) {
                    i_2.e(scope, "$receiver");
                    i_2.e(it, "it");
                    // DoLoginUseCase is the type UseCaseModuleKt declares, so LoginViewModel can
                    // only be built if that module and a Prefs definition are available in the
                    // same scope.
                    return new LoginViewModel((DoLoginUseCase) scope.d(n_2.a(DoLoginUseCase.class), null, null), (Prefs) scope.d(n_2.a(Prefs.class), null, null));
                }
            };
            c qualifier = c.a;
            d loginKind = d.Factory;
            b loginDefinition = new b(null, null, n_2.a(LoginViewModel.class));
            loginDefinition.n(loginViewModelFactory);
            loginDefinition.o(loginKind);
            $receiver.a(loginDefinition, new e(false, false, 1, null));
            // This runs after $receiver.a and gets the same definition object that was just added.
            q.b.b.a.c.a.a(loginDefinition);
            p_2<q.b.c.m.a, q.b.c.j.a, HomeViewModel> homeViewModelFactory = new p_2<q.b.c.m.a, q.b.c.j.a, HomeViewModel>() {
                @Override
                public final HomeViewModel invoke(q.b.c.m.a scope, q.b.c.j.a it) {
                    i_2.e(scope, "$receiver");
                    i_2.e(it, "it");
                    // HomeViewModel takes nothing from the scope, so it has no dependency on the
                    // use case module.
                    return new HomeViewModel();
                }
            };
            d homeKind = d.Factory;
            b homeDefinition = new b(null, null, n_2.a(HomeViewModel.class));
            homeDefinition.n(homeViewModelFactory);
            homeDefinition.o(homeKind);
            $receiver.a(homeDefinition, new e(false, false, 1, null));
            q.b.b.a.c.a.a(homeDefinition);
        }
    }, 3, null);

    public static final a getViewModuleModule() {
        return viewModuleModule;
    }
}
