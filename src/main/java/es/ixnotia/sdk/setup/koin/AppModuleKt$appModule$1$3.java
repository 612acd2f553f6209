package es.ixnotia.sdk.setup.koin;

import es.ixnotia.sdk.domain.client.RetrofitClient;
import es.ixnotia.sdk.setup.client.Prefs;

import n.a0.b.p_2;
import n.a0.c.i_2;
import n.a0.c.j_2;
import n.a0.c.n_2;

import q.b.c.m.a;

final class AppModuleKt$appModule$1$3 extends j_2<RetrofitClient> implements p_2<a, q.b.c.j.a, RetrofitClient> {
    public static final AppModuleKt$appModule$1$3 INSTANCE = new AppModuleKt$appModule$1$3();

    AppModuleKt$appModule$1$3() {
        super(2);
    }

    @Override
    public final RetrofitClient invoke(a receiver, q.b.c.j.a parameters) {
        i_2.e(receiver, "$receiver");
        i_2.e(parameters, "it");
        // The HTTP client reads its token from the Prefs looked up here, the same lookup
        // AuthenticationManager uses, so both work on one Prefs.
        return AppModuleKt.provideRetrofit((Prefs) receiver.d(n_2.a(Prefs.class), null, null));
    }
}
