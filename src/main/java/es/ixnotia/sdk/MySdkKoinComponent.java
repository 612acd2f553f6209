/*
 * Points each implementer's getKoin at the KoinApplication stored in MyKoinContext, so that
 * application must be set before any implementer resolves a dependency.
 */
package es.ixnotia.sdk;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;

public interface MySdkKoinComponent extends KoinComponent {
   @Override
   default Koin getKoin() {
      return DefaultImpls.getKoin(this);
   }

   public static final class DefaultImpls {
      public static Koin getKoin(MySdkKoinComponent component) {
         return MyKoinContext.INSTANCE.getKoinApp().getKoin();
      }
   }
}
