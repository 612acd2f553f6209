package es.ixnotia.sdk;

import es.ixnotia.sdk.ui.authentication.AuthenticationManager;

import n.a0.b.a;
import n.a0.c.j_2;
import n.a0.c.n_2;

/**
 * Yields the AuthenticationManager from the scope captured by SdkManager's static block.
 * SdkManager casts the result and always passes null qualifier and parameters.
 */
public final class SdkManager$$special$$inlined$inject$1 extends j_2 implements a {
   final q.b.c.m.a $this_inject;
   final q.b.c.k.a $qualifier;
   final a $parameters;

   public SdkManager$$special$$inlined$inject$1(q.b.c.m.a scope, q.b.c.k.a qualifier, a parameters) {
      super(0);
      this.$this_inject = scope;
      this.$qualifier = qualifier;
      this.$parameters = parameters;
   }

   @Override
   public final Object invoke() {
      q.b.c.m.a scope = this.$this_inject;
      q.b.c.k.a qualifier = this.$qualifier;
      a parameters = this.$parameters;
      return scope.d(n_2.a(AuthenticationManager.class), qualifier, parameters);
   }
}
