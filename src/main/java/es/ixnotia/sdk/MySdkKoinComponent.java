package es.ixnotia.sdk;

import q.b.c.a;
import q.b.c.c;

public interface MySdkKoinComponent extends c {
   @Override
   a getKoin();

   public static final class DefaultImpls {
      /**
       * All implementers share MyKoinContext's app, so it must be set first.
       */
      public static a getKoin(MySdkKoinComponent component) {
         return MyKoinContext.INSTANCE.getKoinApp().d();
      }
   }
}
