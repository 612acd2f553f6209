/*
 * Keeps the SDK's single KoinApplication in a static field. setKoinApp must fill it before
 * getKoinApp reads it.
 */
package es.ixnotia.sdk;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.KoinApplication;

public final class MyKoinContext {
   public static final MyKoinContext INSTANCE;
   public static KoinApplication koinApp;

   private MyKoinContext() {
   }

   public final KoinApplication getKoinApp() {
      KoinApplication app = koinApp;
      if (app == null) {
         // Reading the field before setKoinApp makes this call throw. The throw null after it is
         // never reached.
         Intrinsics.throwUninitializedPropertyAccessException("koinApp");
         throw null;
      }

      return app;
   }

   public final void setKoinApp(KoinApplication app) {
      Intrinsics.checkNotNullParameter(app, "<set-?>");
      koinApp = app;
   }

   static {
      INSTANCE = new MyKoinContext();
   }
}
