/*
 * Assembles an Sdk object from seven dependencies resolved through the SDK's own Koin container.
 * Each dependency sits in a Lazy whose initializer is one of the nested lookup classes. The Koin
 * root scope is captured when the class loads, but the actual scope.get happens only on the first
 * use of each getter. getSdkInstance forces all seven lookups and passes the results to the Sdk
 * constructor in a fixed order. Because the static initializer calls getKoin, MyKoinContext must
 * already hold a KoinApplication before SdkManager is first touched, or class loading fails.
 */
package es.ixnotia.sdk;

import org.koin.core.scope.Scope;
import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;
import es.ixnotia.sdk.domain.usecase.DoSimulationUseCase;
import es.ixnotia.sdk.domain.usecase.GetBalanceUserUseCase;
import es.ixnotia.sdk.domain.usecase.GetMemberUseCase;
import es.ixnotia.sdk.domain.usecase.GetProfileInfoUseCase;
import es.ixnotia.sdk.domain.usecase.UpdateTokenUseCase;
import es.ixnotia.sdk.setup.client.Prefs;
import es.ixnotia.sdk.ui.authentication.AuthenticationManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SdkManager implements MySdkKoinComponent {
   /**
    * Java initializes statics in source order, so this instance is created before the static block
    * below runs. That block calls getKoin on this instance.
    */
   public static final SdkManager INSTANCE = new SdkManager();
   /**
    * Each of these seven fields holds a Lazy whose initializer asks the root scope for one type.
    * With Kotlin's default lazy, the lookup runs once and the first result is cached for later
    * reads.
    */
   private static final Lazy authenticationManager;
   private static final Lazy getBalanceUserUseCase;
   private static final Lazy getProfileInfoUseCase;
   private static final Lazy getMemberUseCase;
   private static final Lazy doSimulationUseCase;
   private static final Lazy updateTokenUseCase;
   private static final Lazy prefs;

   /**
    * The first call triggers the Koin lookup, which fails if no definition for
    * AuthenticationManager is registered.
    */
   private final AuthenticationManager getAuthenticationManager() {
      return (AuthenticationManager)authenticationManager.getValue();
   }

   private final GetBalanceUserUseCase getGetBalanceUserUseCase() {
      return (GetBalanceUserUseCase)getBalanceUserUseCase.getValue();
   }

   private final GetProfileInfoUseCase getGetProfileInfoUseCase() {
      return (GetProfileInfoUseCase)getProfileInfoUseCase.getValue();
   }

   private final GetMemberUseCase getGetMemberUseCase() {
      return (GetMemberUseCase)getMemberUseCase.getValue();
   }

   private final DoSimulationUseCase getDoSimulationUseCase() {
      return (DoSimulationUseCase)doSimulationUseCase.getValue();
   }

   private final UpdateTokenUseCase getUpdateTokenUseCase() {
      return (UpdateTokenUseCase)updateTokenUseCase.getValue();
   }

   /**
    * Prefs is resolved through the same root scope as the use cases, so whatever Koin registers
    * for Prefs is what every Sdk receives.
    */
   private final Prefs getPrefs() {
      return (Prefs)prefs.getValue();
   }

   /**
    * Delegates to the shared default, so this object resolves from the MyKoinContext application.
    */
   @Override
   public Koin getKoin() {
      return MySdkKoinComponent.DefaultImpls.getKoin(this);
   }

   /**
    * Builds a new Sdk on every call but passes the same cached dependency objects each time, since
    * each Lazy resolves only once. The argument order must match the Sdk constructor's parameter
    * order.
    */
   public final Sdk getSdkInstance() {
      return new Sdk(this.getAuthenticationManager(), this.getGetBalanceUserUseCase(), this.getGetProfileInfoUseCase(), this.getGetMemberUseCase(), this.getDoSimulationUseCase(), this.getUpdateTokenUseCase(), this.getPrefs());
   }

   private SdkManager() {
   }

   static {
      // Reads the root scope again before each Lazy. Every read goes through getKoin, so an unset
      // MyKoinContext throws here and the class fails to initialize.
      Scope scope = INSTANCE.getKoin().getRootScope();
      authenticationManager = LazyKt.lazy(new AuthenticationManagerLookup(scope, null, null));
      scope = INSTANCE.getKoin().getRootScope();
      getBalanceUserUseCase = LazyKt.lazy(new GetBalanceUserUseCaseLookup(scope, null, null));
      scope = INSTANCE.getKoin().getRootScope();
      getProfileInfoUseCase = LazyKt.lazy(new GetProfileInfoUseCaseLookup(scope, null, null));
      scope = INSTANCE.getKoin().getRootScope();
      getMemberUseCase = LazyKt.lazy(new GetMemberUseCaseLookup(scope, null, null));
      scope = INSTANCE.getKoin().getRootScope();
      doSimulationUseCase = LazyKt.lazy(new DoSimulationUseCaseLookup(scope, null, null));
      scope = INSTANCE.getKoin().getRootScope();
      updateTokenUseCase = LazyKt.lazy(new UpdateTokenUseCaseLookup(scope, null, null));
      scope = INSTANCE.getKoin().getRootScope();
      prefs = LazyKt.lazy(new PrefsLookup(scope, null, null));
   }

   /**
    * A no-argument function object whose invoke fetches AuthenticationManager from the captured
    * scope. The null qualifier and null parameters select the default unnamed definition with no
    * injected arguments.
    */
   public static final class AuthenticationManagerLookup extends Lambda implements Function0 {
      final Scope scope;
      final Qualifier qualifier;
      final Function0 parameters;

      public AuthenticationManagerLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.scope = scope;
         this.qualifier = qualifier;
         this.parameters = parameters;
      }

      @Override
      public final Object invoke() {
         // Reflection converts the Java class into the Kotlin class key that Scope.get expects.
         return scope.get(Reflection.getOrCreateKotlinClass(AuthenticationManager.class), qualifier, parameters);
      }
   }

   public static final class GetBalanceUserUseCaseLookup extends Lambda implements Function0 {
      final Scope scope;
      final Qualifier qualifier;
      final Function0 parameters;

      public GetBalanceUserUseCaseLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.scope = scope;
         this.qualifier = qualifier;
         this.parameters = parameters;
      }

      @Override
      public final Object invoke() {
         return scope.get(Reflection.getOrCreateKotlinClass(GetBalanceUserUseCase.class), qualifier, parameters);
      }
   }

   public static final class GetProfileInfoUseCaseLookup extends Lambda implements Function0 {
      final Scope scope;
      final Qualifier qualifier;
      final Function0 parameters;

      public GetProfileInfoUseCaseLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.scope = scope;
         this.qualifier = qualifier;
         this.parameters = parameters;
      }

      @Override
      public final Object invoke() {
         return scope.get(Reflection.getOrCreateKotlinClass(GetProfileInfoUseCase.class), qualifier, parameters);
      }
   }

   public static final class GetMemberUseCaseLookup extends Lambda implements Function0 {
      final Scope scope;
      final Qualifier qualifier;
      final Function0 parameters;

      public GetMemberUseCaseLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.scope = scope;
         this.qualifier = qualifier;
         this.parameters = parameters;
      }

      @Override
      public final Object invoke() {
         return scope.get(Reflection.getOrCreateKotlinClass(GetMemberUseCase.class), qualifier, parameters);
      }
   }

   /**
    * Resolves DoSimulationUseCase the same way; like the other lookups, it is only invoked through
    * its Lazy.
    */
   public static final class DoSimulationUseCaseLookup extends Lambda implements Function0 {
      final Scope scope;
      final Qualifier qualifier;
      final Function0 parameters;

      public DoSimulationUseCaseLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.scope = scope;
         this.qualifier = qualifier;
         this.parameters = parameters;
      }

      @Override
      public final Object invoke() {
         return scope.get(Reflection.getOrCreateKotlinClass(DoSimulationUseCase.class), qualifier, parameters);
      }
   }

   public static final class UpdateTokenUseCaseLookup extends Lambda implements Function0 {
      final Scope scope;
      final Qualifier qualifier;
      final Function0 parameters;

      public UpdateTokenUseCaseLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.scope = scope;
         this.qualifier = qualifier;
         this.parameters = parameters;
      }

      @Override
      public final Object invoke() {
         return scope.get(Reflection.getOrCreateKotlinClass(UpdateTokenUseCase.class), qualifier, parameters);
      }
   }

   /**
    * Uses the same pattern as AuthenticationManagerLookup, here fetching Prefs from the root scope
    * captured at class load.
    */
   public static final class PrefsLookup extends Lambda implements Function0 {
      final Scope scope;
      final Qualifier qualifier;
      final Function0 parameters;

      public PrefsLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
         super(0);
         this.scope = scope;
         this.qualifier = qualifier;
         this.parameters = parameters;
      }

      @Override
      public final Object invoke() {
         return scope.get(Reflection.getOrCreateKotlinClass(Prefs.class), qualifier, parameters);
      }
   }
}
