package es.ixnotia.sdk;

import org.koin.core.scope.Scope;
import org.koin.core.qualifier.Qualifier;
import es.ixnotia.sdk.domain.usecase.GetMemberUseCase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Yields the GetMemberUseCase from the scope captured by SdkManager's static block. SdkManager
 * casts the result and always passes null qualifier and parameters.
 */
public final class SdkManager$$special$$inlined$inject$4 extends Lambda implements Function0 {
   final Scope $this_inject;
   final Qualifier $qualifier;
   final Function0 $parameters;

   public SdkManager$$special$$inlined$inject$4(Scope scope, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.$this_inject = scope;
      this.$qualifier = qualifier;
      this.$parameters = parameters;
   }

   @Override
   public final Object invoke() {
      Scope scope = this.$this_inject;
      Qualifier qualifier = this.$qualifier;
      Function0 parameters = this.$parameters;
      return scope.get(Reflection.getOrCreateKotlinClass(GetMemberUseCase.class), qualifier, parameters);
   }
}
