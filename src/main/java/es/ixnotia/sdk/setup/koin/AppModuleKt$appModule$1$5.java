package es.ixnotia.sdk.setup.koin;

import es.ixnotia.sdk.setup.client.Prefs;
import es.ixnotia.sdk.ui.authentication.AuthenticationManager;

import n.a0.b.p_2;
import n.a0.c.i_2;
import n.a0.c.j_2;
import n.a0.c.n_2;

import q.b.c.m.a;

final class AppModuleKt$appModule$1$5 extends j_2<AuthenticationManager> implements p_2<a, q.b.c.j.a, AuthenticationManager> {
    public static final AppModuleKt$appModule$1$5 INSTANCE = new AppModuleKt$appModule$1$5();

    AppModuleKt$appModule$1$5() {
        super(2);
    }

    @Override
    public final AuthenticationManager invoke(a receiver, q.b.c.j.a parameters) {
        i_2.e(receiver, "$receiver");
        i_2.e(parameters, "it");
        // Looks up Prefs by class, just as the RetrofitClient factory does, so authentication and
        // request headers work on the same Prefs.
        return new AuthenticationManager((Prefs) receiver.d(n_2.a(Prefs.class), null, null));
    }
}
