package es.ixnotia.sdk.setup.koin;

import es.ixnotia.sdk.domain.usecase.DoLoginUseCase;
import es.ixnotia.sdk.domain.usecase.DoSimulationUseCase;
import es.ixnotia.sdk.domain.usecase.GetBalanceUserUseCase;
import es.ixnotia.sdk.domain.usecase.GetMemberUseCase;
import es.ixnotia.sdk.domain.usecase.GetProfileInfoUseCase;
import es.ixnotia.sdk.domain.usecase.UpdateTokenUseCase;
import es.ixnotia.sdk.domain.user.UserProvider;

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

public final class UseCaseModuleKt {
    /**
     * Built once when the class loads; getUseCaseModule always hands back this same instance, so
     * every caller shares one set of definitions.
     */
    private static final a useCaseModule = q.b.d.b.b(false, false, new l_2<a, u>() {
        @Override
        public u invoke(a module) {
            declareDefinitions(module);
            return u.a;
        }

        // Registers every use case as a factory definition built from the UserProvider.
        public final void declareDefinitions(a $receiver) {
            // The lambda fails fast on a null receiver rather than registering definitions into
            // nothing.
            i_2.e($receiver, "$receiver");
            p_2<q.b.c.m.a, q.b.c.j.a, DoLoginUseCase> doLoginFactory = new p_2<q.b.c.m.a, q.b.c.j.a, DoLoginUseCase>() {
                @Override
                public final DoLoginUseCase invoke(q.b.c.m.a scope, q.b.c.j.a it) {
                    i_2.e(scope, "$receiver");
                    i_2.e(it, "it");
                    // UserProvider is looked up from the scope only when the factory runs, not
                    // when the module is declared, so this module can be built before any
                    // UserProvider exists.
                    return new DoLoginUseCase((UserProvider) scope.d(n_2.a(UserProvider.class), null, null));
                }
            };
            c qualifier = c.a;
            d loginKind = d.Factory;
            // Each use case repeats the same three steps in this order: build the definition keyed
            // by its class, attach the lambda and kind, then pass it to $receiver.a.
            b doLoginDefinition = new b(null, null, n_2.a(DoLoginUseCase.class));
            doLoginDefinition.n(doLoginFactory);
            doLoginDefinition.o(loginKind);
            // A new e is created for each definition, so no two definitions share one.
            $receiver.a(doLoginDefinition, new e(false, false, 1, null));
            p_2<q.b.c.m.a, q.b.c.j.a, GetBalanceUserUseCase> getBalanceUserFactory = new p_2<q.b.c.m.a, q.b.c.j.a, GetBalanceUserUseCase>() {
                @Override
                public final GetBalanceUserUseCase invoke(q.b.c.m.a scope, q.b.c.j.a it) {
                    i_2.e(scope, "$receiver");
                    i_2.e(it, "it");
                    return new GetBalanceUserUseCase((UserProvider) scope.d(n_2.a(UserProvider.class), null, null));
                }
            };
            // Every use case here gets d.Factory, like DoLoginUseCase, so each one is built by
            // calling its lambda.
            d balanceKind = d.Factory;
            b getBalanceUserDefinition = new b(null, null, n_2.a(GetBalanceUserUseCase.class));
            getBalanceUserDefinition.n(getBalanceUserFactory);
            getBalanceUserDefinition.o(balanceKind);
            $receiver.a(getBalanceUserDefinition, new e(false, false, 1, null));
            p_2<q.b.c.m.a, q.b.c.j.a, GetProfileInfoUseCase> getProfileInfoFactory = new p_2<q.b.c.m.a, q.b.c.j.a, GetProfileInfoUseCase>() {
                @Override
                public final GetProfileInfoUseCase invoke(q.b.c.m.a scope, q.b.c.j.a it) {
                    i_2.e(scope, "$receiver");
                    i_2.e(it, "it");
                    return new GetProfileInfoUseCase((UserProvider) scope.d(n_2.a(UserProvider.class), null, null));
                }
            };
            d profileKind = d.Factory;
            b getProfileInfoDefinition = new b(null, null, n_2.a(GetProfileInfoUseCase.class));
            getProfileInfoDefinition.n(getProfileInfoFactory);
            getProfileInfoDefinition.o(profileKind);
            $receiver.a(getProfileInfoDefinition, new e(false, false, 1, null));
            p_2<q.b.c.m.a, q.b.c.j.a, GetMemberUseCase> getMemberFactory = new p_2<q.b.c.m.a, q.b.c.j.a, GetMemberUseCase>() {
                @Override
                public final GetMemberUseCase invoke(q.b.c.m.a scope, q.b.c.j.a it) {
                    i_2.e(scope, "$receiver");
                    i_2.e(it, "it");
                    return new GetMemberUseCase((UserProvider) scope.d(n_2.a(UserProvider.class), null, null));
                }
            };
            d memberKind = d.Factory;
            b getMemberDefinition = new b(null, null, n_2.a(GetMemberUseCase.class));
            getMemberDefinition.n(getMemberFactory);
            getMemberDefinition.o(memberKind);
            $receiver.a(getMemberDefinition, new e(false, false, 1, null));
            p_2<q.b.c.m.a, q.b.c.j.a, DoSimulationUseCase> doSimulationFactory = new p_2<q.b.c.m.a, q.b.c.j.a, DoSimulationUseCase>() {
                @Override
                public final DoSimulationUseCase invoke(q.b.c.m.a scope, q.b.c.j.a it) {
                    i_2.e(scope, "$receiver");
                    i_2.e(it, "it");
                    return new DoSimulationUseCase((UserProvider) scope.d(n_2.a(UserProvider.class), null, null));
                }
            };
            d simulationKind = d.Factory;
            b doSimulationDefinition = new b(null, null, n_2.a(DoSimulationUseCase.class));
            doSimulationDefinition.n(doSimulationFactory);
            doSimulationDefinition.o(simulationKind);
            $receiver.a(doSimulationDefinition, new e(false, false, 1, null));
            p_2<q.b.c.m.a, q.b.c.j.a, UpdateTokenUseCase> updateTokenFactory = new p_2<q.b.c.m.a, q.b.c.j.a, UpdateTokenUseCase>() {
                @Override
                public final UpdateTokenUseCase invoke(q.b.c.m.a scope, q.b.c.j.a it) {
                    i_2.e(scope, "$receiver");
                    i_2.e(it, "it");
                    // All six use cases take the same single UserProvider dependency, so adding a
                    // use case with other dependencies means changing its lambda, not the pattern.
                    return new UpdateTokenUseCase((UserProvider) scope.d(n_2.a(UserProvider.class), null, null));
                }
            };
            d tokenKind = d.Factory;
            b updateTokenDefinition = new b(null, null, n_2.a(UpdateTokenUseCase.class));
            updateTokenDefinition.n(updateTokenFactory);
            updateTokenDefinition.o(tokenKind);
            $receiver.a(updateTokenDefinition, new e(false, false, 1, null));
        }
    }, 3, null);

    /**
     * The same module instance on every call; it is never rebuilt.
     */
    public static final a getUseCaseModule() {
        return useCaseModule;
    }
}
