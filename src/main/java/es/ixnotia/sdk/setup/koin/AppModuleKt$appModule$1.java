package es.ixnotia.sdk.setup.koin;

import android.content.SharedPreferences;

import es.ixnotia.sdk.domain.client.RetrofitClient;
import es.ixnotia.sdk.domain.error.NetworkController;
import es.ixnotia.sdk.setup.client.Prefs;
import es.ixnotia.sdk.ui.authentication.AuthenticationManager;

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

/**
 * Registers five definitions, all with the Single kind: SharedPreferences, Prefs, RetrofitClient,
 * NetworkController and AuthenticationManager.
 */
final class AppModuleKt$appModule$1 extends j_2 implements l_2 {
    public static final AppModuleKt$appModule$1 INSTANCE = new AppModuleKt$appModule$1();

    AppModuleKt$appModule$1() {
        super(1);
    }

    @Override
    public Object invoke(Object module) {
        invoke((a) module);
        return u.a;
    }

    public final void invoke(a module) {
        i_2.e(module, "$receiver");
        AppModuleKt$appModule$1$1 sharedPreferencesFactory = AppModuleKt$appModule$1$1.INSTANCE;
        c definitions = c.a;
        // One kind value is shared by all five definitions below, so changing it here changes
        // every one of them.
        d kind = d.Single;
        // Each definition is keyed by its class. Two factories look up Prefs by that key, so Prefs
        // must stay registered here.
        b sharedPreferencesDefinition = new b(null, null, n_2.a(SharedPreferences.class));
        sharedPreferencesDefinition.n(sharedPreferencesFactory);
        sharedPreferencesDefinition.o(kind);
        module.a(sharedPreferencesDefinition, new e(false, false));
        AppModuleKt$appModule$1$2 prefsFactory = AppModuleKt$appModule$1$2.INSTANCE;
        b prefsDefinition = new b(null, null, n_2.a(Prefs.class));
        prefsDefinition.n(prefsFactory);
        prefsDefinition.o(kind);
        module.a(prefsDefinition, new e(false, false));
        AppModuleKt$appModule$1$3 retrofitClientFactory = AppModuleKt$appModule$1$3.INSTANCE;
        b retrofitClientDefinition = new b(null, null, n_2.a(RetrofitClient.class));
        retrofitClientDefinition.n(retrofitClientFactory);
        retrofitClientDefinition.o(kind);
        module.a(retrofitClientDefinition, new e(false, false));
        AppModuleKt$appModule$1$4 networkControllerFactory = AppModuleKt$appModule$1$4.INSTANCE;
        b networkControllerDefinition = new b(null, null, n_2.a(NetworkController.class));
        networkControllerDefinition.n(networkControllerFactory);
        networkControllerDefinition.o(kind);
        module.a(networkControllerDefinition, new e(false, false));
        AppModuleKt$appModule$1$5 authenticationManagerFactory = AppModuleKt$appModule$1$5.INSTANCE;
        b authenticationManagerDefinition = new b(null, null, n_2.a(AuthenticationManager.class));
        authenticationManagerDefinition.n(authenticationManagerFactory);
        authenticationManagerDefinition.o(kind);
        module.a(authenticationManagerDefinition, new e(false, false));
    }
}
