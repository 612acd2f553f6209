package es.ixnotia.sdk.setup.koin;

import es.ixnotia.sdk.domain.client.RetrofitClient;
import es.ixnotia.sdk.domain.error.NetworkController;
import es.ixnotia.sdk.domain.repository.UserRepository;

import n.a0.b.p_2;
import n.a0.c.i_2;
import n.a0.c.j_2;
import n.a0.c.n_2;

import q.b.c.m.a;

final class DomainModuleKt$domainModule$1$1 extends j_2<UserRepository> implements p_2<a, q.b.c.j.a, UserRepository> {
    public static final DomainModuleKt$domainModule$1$1 INSTANCE = new DomainModuleKt$domainModule$1$1();

    DomainModuleKt$domainModule$1$1() {
        super(2);
    }

    @Override
    public final UserRepository invoke(a receiver, q.b.c.j.a parameters) {
        i_2.e(receiver, "$receiver");
        i_2.e(parameters, "it");
        // Needs RetrofitClient and NetworkController, which are defined in the app module, so that
        // module has to be loaded alongside this one.
        return new UserRepository((RetrofitClient) receiver.d(n_2.a(RetrofitClient.class), null, null), (NetworkController) receiver.d(n_2.a(NetworkController.class), null, null));
    }
}
