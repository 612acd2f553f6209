package es.ixnotia.sdk;

import n.a0.c.i_2;

import q.b.c.b;

/**
 * Process-wide holder for the app object that every MySdkKoinComponent reads.
 */
public final class MyKoinContext {
   public static final MyKoinContext INSTANCE;
   public static b koinApp;

   private MyKoinContext() {
   }

   /**
    * Never returns null: if koinApp was never set, this call throws instead.
    */
   public final b getKoinApp() {
      b app = koinApp;
      if (app == null) {
         i_2.u("koinApp");
         throw null;
      }

      return app;
   }

   public final void setKoinApp(b app) {
      i_2.e(app, "<set-?>");
      koinApp = app;
   }

   static {
      MyKoinContext instance = new MyKoinContext();
      INSTANCE = instance;
   }
}
