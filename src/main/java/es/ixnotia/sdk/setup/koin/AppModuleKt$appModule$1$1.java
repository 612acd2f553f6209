package es.ixnotia.sdk.setup.koin;

import org.koin.core.parameter.DefinitionParameters;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

final class AppModuleKt$appModule$1$1 extends Lambda<SharedPreferences> implements Function2<Scope, DefinitionParameters, SharedPreferences> {
    public static final AppModuleKt$appModule$1$1 INSTANCE = new AppModuleKt$appModule$1$1();

    AppModuleKt$appModule$1$1() {
        super(2);
    }

    @Override
    public final SharedPreferences invoke(Scope receiver, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Keep the file name "Prefs" and private mode stable, because renaming the file leaves
        // earlier saved values behind in the old one.
        SharedPreferences sharedPreferences = ModuleExtKt.androidContext(receiver).getSharedPreferences("Prefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "androidContext().getShar\u2026xt.MODE_PRIVATE\n        )");
        return sharedPreferences;
    }
}
