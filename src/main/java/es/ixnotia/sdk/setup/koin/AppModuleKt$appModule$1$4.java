package es.ixnotia.sdk.setup.koin;

import es.ixnotia.sdk.domain.error.NetworkController;

import n.a0.b.p_2;
import n.a0.c.i_2;
import n.a0.c.j_2;

import q.b.c.m.a;

final class AppModuleKt$appModule$1$4 extends j_2<NetworkController> implements p_2<a, q.b.c.j.a, NetworkController> {
    public static final AppModuleKt$appModule$1$4 INSTANCE = new AppModuleKt$appModule$1$4();

    AppModuleKt$appModule$1$4() {
        super(2);
    }

    @Override
    public final NetworkController invoke(a receiver, q.b.c.j.a parameters) {
        i_2.e(receiver, "$receiver");
        i_2.e(parameters, "it");
        // Takes no dependencies. It is registered with the Single kind like every other definition
        // in this module.
        return new NetworkController();
    }
}
