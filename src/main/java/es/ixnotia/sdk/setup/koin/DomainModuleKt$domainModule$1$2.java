package es.ixnotia.sdk.setup.koin;

import es.ixnotia.sdk.domain.repository.UserRepository;
import es.ixnotia.sdk.domain.user.UserProvider;

import n.a0.b.p_2;
import n.a0.c.i_2;
import n.a0.c.j_2;
import n.a0.c.n_2;

import q.b.c.m.a;

final class DomainModuleKt$domainModule$1$2 extends j_2<UserProvider> implements p_2<a, q.b.c.j.a, UserProvider> {
    public static final DomainModuleKt$domainModule$1$2 INSTANCE = new DomainModuleKt$domainModule$1$2();

    DomainModuleKt$domainModule$1$2() {
        super(2);
    }

    @Override
    public final UserProvider invoke(a receiver, q.b.c.j.a parameters) {
        i_2.e(receiver, "$receiver");
        i_2.e(parameters, "it");
        // Depends on the UserRepository registered just before it in this same module, looked up
        // by its class.
        return new UserProvider((UserRepository) receiver.d(n_2.a(UserRepository.class), null, null));
    }
}
