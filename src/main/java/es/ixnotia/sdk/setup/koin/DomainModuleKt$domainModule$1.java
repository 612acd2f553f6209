package es.ixnotia.sdk.setup.koin;

import es.ixnotia.sdk.domain.repository.UserRepository;
import es.ixnotia.sdk.domain.user.UserProvider;

import n.a0.b.l_2;
import n.a0.c.i_2;
import n.a0.c.j_2;
import n.a0.c.n_2;
import n.u;

import q.b.c.e.b;
import q.b.c.e.c;
import q.b.c.e.d;
import q.b.c.e.e;
import q.b.c.i.a;

final class DomainModuleKt$domainModule$1 extends j_2 implements l_2 {
    public static final DomainModuleKt$domainModule$1 INSTANCE = new DomainModuleKt$domainModule$1();

    DomainModuleKt$domainModule$1() {
        super(1);
    }

    @Override
    public Object invoke(Object module) {
        invoke((a) module);
        return u.a;
    }

    /**
     * Registers UserRepository and UserProvider with the Single kind, each keyed by class.
     * UserRepository also draws on definitions from the app module.
     */
    public final void invoke(a module) {
        i_2.e(module, "$receiver");
        DomainModuleKt$domainModule$1$1 userRepositoryFactory = DomainModuleKt$domainModule$1$1.INSTANCE;
        c definitions = c.a;
        // This one kind value applies to both definitions below.
        d kind = d.Single;
        b userRepositoryDefinition = new b(null, null, n_2.a(UserRepository.class));
        userRepositoryDefinition.n(userRepositoryFactory);
        userRepositoryDefinition.o(kind);
        module.a(userRepositoryDefinition, new e(false, false));
        DomainModuleKt$domainModule$1$2 userProviderFactory = DomainModuleKt$domainModule$1$2.INSTANCE;
        b userProviderDefinition = new b(null, null, n_2.a(UserProvider.class));
        userProviderDefinition.n(userProviderFactory);
        userProviderDefinition.o(kind);
        module.a(userProviderDefinition, new e(false, false));
    }
}
