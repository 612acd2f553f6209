package es.ixnotia.sdk.setup.koin;

import es.ixnotia.sdk.setup.client.Prefs;

import n.a0.b.p_2;
import n.a0.c.i_2;
import n.a0.c.j_2;

import q.b.c.m.a;

final class AppModuleKt$appModule$1$2 extends j_2<Prefs> implements p_2<a, q.b.c.j.a, Prefs> {
    public static final AppModuleKt$appModule$1$2 INSTANCE = new AppModuleKt$appModule$1$2();

    AppModuleKt$appModule$1$2() {
        super(2);
    }

    @Override
    public final Prefs invoke(a receiver, q.b.c.j.a parameters) {
        i_2.e(receiver, "$receiver");
        i_2.e(parameters, "it");
        // Built with no arguments. It is not handed the SharedPreferences defined in this module.
        return new Prefs();
    }
}
