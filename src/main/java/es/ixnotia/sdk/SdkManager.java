package es.ixnotia.sdk;

import org.koin.core.scope.Scope;
import org.koin.core.Koin;
import es.ixnotia.sdk.domain.usecase.DoSimulationUseCase;
import es.ixnotia.sdk.domain.usecase.GetBalanceUserUseCase;
import es.ixnotia.sdk.domain.usecase.GetMemberUseCase;
import es.ixnotia.sdk.domain.usecase.GetProfileInfoUseCase;
import es.ixnotia.sdk.domain.usecase.UpdateTokenUseCase;
import es.ixnotia.sdk.setup.client.Prefs;
import es.ixnotia.sdk.ui.authentication.AuthenticationManager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Singleton that builds Sdk objects from dependencies taken from the shared app in MyKoinContext.
 * Its static block calls getKoin, so setKoinApp must run before SdkManager is first used.
 * Otherwise class initialization throws and the class stays unusable for the rest of the process.
 */
public final class SdkManager implements MySdkKoinComponent {
   public static final SdkManager INSTANCE = new SdkManager();
   private static final Lazy authenticationManager$delegate;
   private static final Lazy getBalanceUserUseCase$delegate;
   private static final Lazy getProfileInfoUseCase$delegate;
   private static final Lazy getMemberUseCase$delegate;
   private static final Lazy doSimulationUseCase$delegate;
   private static final Lazy updateTokenUseCase$delegate;
   private static final Lazy prefs$delegate;

   private final AuthenticationManager getAuthenticationManager() {
      return (AuthenticationManager)authenticationManager$delegate.getValue();
   }

   private final GetBalanceUserUseCase getGetBalanceUserUseCase() {
      return (GetBalanceUserUseCase)getBalanceUserUseCase$delegate.getValue();
   }

   private final GetProfileInfoUseCase getGetProfileInfoUseCase() {
      return (GetProfileInfoUseCase)getProfileInfoUseCase$delegate.getValue();
   }

   private final GetMemberUseCase getGetMemberUseCase() {
      return (GetMemberUseCase)getMemberUseCase$delegate.getValue();
   }

   private final DoSimulationUseCase getDoSimulationUseCase() {
      return (DoSimulationUseCase)doSimulationUseCase$delegate.getValue();
   }

   private final UpdateTokenUseCase getUpdateTokenUseCase() {
      return (UpdateTokenUseCase)updateTokenUseCase$delegate.getValue();
   }

   private final Prefs getPrefs() {
      return (Prefs)prefs$delegate.getValue();
   }

   /**
    * Delegates to DefaultImpls so this object uses the same app as every other component.
    */
   @Override
   public Koin getKoin() {
      return MySdkKoinComponent.DefaultImpls.getKoin(this);
   }

   /**
    * Each call returns a new Sdk. The seven arguments are positional, so their order must match
    * the Sdk constructor.
    */
   public final Sdk getSdkInstance() {
      return new Sdk(this.getAuthenticationManager(), this.getGetBalanceUserUseCase(), this.getGetProfileInfoUseCase(), this.getGetMemberUseCase(), this.getDoSimulationUseCase(), this.getUpdateTokenUseCase(), this.getPrefs());
   }

   private SdkManager() {
   }

   static {
      // INSTANCE is assigned by its field initializer before this block runs. Moving that
      // initializer below the block would make INSTANCE null here.
      Scope scope = INSTANCE.getKoin().getRootScope();
      authenticationManager$delegate = LazyKt.lazy(new SdkManager$$special$$inlined$inject$1(scope, null, null));
      scope = INSTANCE.getKoin().getRootScope();
      getBalanceUserUseCase$delegate = LazyKt.lazy(new SdkManager$$special$$inlined$inject$2(scope, null, null));
      scope = INSTANCE.getKoin().getRootScope();
      getProfileInfoUseCase$delegate = LazyKt.lazy(new SdkManager$$special$$inlined$inject$3(scope, null, null));
      scope = INSTANCE.getKoin().getRootScope();
      getMemberUseCase$delegate = LazyKt.lazy(new SdkManager$$special$$inlined$inject$4(scope, null, null));
      scope = INSTANCE.getKoin().getRootScope();
      doSimulationUseCase$delegate = LazyKt.lazy(new SdkManager$$special$$inlined$inject$5(scope, null, null));
      scope = INSTANCE.getKoin().getRootScope();
      updateTokenUseCase$delegate = LazyKt.lazy(new SdkManager$$special$$inlined$inject$6(scope, null, null));
      scope = INSTANCE.getKoin().getRootScope();
      prefs$delegate = LazyKt.lazy(new SdkManager$$special$$inlined$inject$7(scope, null, null));
   }
}
