package es.ixnotia.sdk.setup.koin;

import android.content.SharedPreferences;

import n.a0.b.p_2;
import n.a0.c.i_2;
import n.a0.c.j_2;

import q.b.a.b.b.b;
import q.b.c.m.a;

final class AppModuleKt$appModule$1$1 extends j_2<SharedPreferences> implements p_2<a, q.b.c.j.a, SharedPreferences> {
    public static final AppModuleKt$appModule$1$1 INSTANCE = new AppModuleKt$appModule$1$1();

    AppModuleKt$appModule$1$1() {
        super(2);
    }

    @Override
    public final SharedPreferences invoke(a receiver, q.b.c.j.a parameters) {
        i_2.e(receiver, "$receiver");
        i_2.e(parameters, "it");
        // Keep the file name "Prefs" and private mode stable, because renaming the file leaves
        // earlier saved values behind in the old one.
        SharedPreferences sharedPreferences = b.a(receiver).getSharedPreferences("Prefs", 0);
        i_2.d(sharedPreferences, "androidContext().getShar\u2026xt.MODE_PRIVATE\n        )");
        return sharedPreferences;
    }
}
