/*
 * Builds the application's Koin module, which declares SharedPreferences, Prefs, the Retrofit API
 * client, NetworkController and AuthenticationManager as singletons. The Retrofit client wraps an
 * OkHttp client whose first interceptor stamps each request with the app version, platform,
 * language, API key and, when one is stored, the user token read from Prefs. That Prefs is
 * resolved from the same container. Each factory pulls its dependencies from the Koin scope only
 * on first request, so the container must hold an Android context before SharedPreferences is
 * asked for.
 */
package es.ixnotia.sdk.setup.koin;

import org.koin.dsl.ModuleKt;
import org.koin.core.module.Module;
import okhttp3.logging.HttpLoggingInterceptor;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import es.ixnotia.sdk.BuildConfig;
import es.ixnotia.sdk.SdkApp;
import es.ixnotia.sdk.domain.client.RetrofitClient;
import es.ixnotia.sdk.setup.client.Prefs;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import android.content.Context;
import android.content.SharedPreferences;
import es.ixnotia.sdk.domain.error.NetworkController;
import es.ixnotia.sdk.ui.authentication.AuthenticationManager;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.parameter.DefinitionParameters;
import kotlin.jvm.functions.Function2;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

public final class AppModuleKt {
    /**
     * Created once at class load. module(false, false, ...) turns off both createdAtStart and
     * override, so no singleton is built at startup and a second definition of the same type is
     * refused.
     */
    private static final Module appModule = ModuleKt.module(false, false, AppModuleDeclaration.INSTANCE);

    public static final Module getAppModule() {
        return appModule;
    }

    /**
     * Builds a new client on each call. It runs only from the singleton RetrofitClient factory, so
     * the container ends up with one client.
     */
    private static final OkHttpClient provideOkHttpClient(final Prefs prefs) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                // Interceptors run in the order they are added, so these headers are already on
                // the request when the logger sees it.
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.addHeader("version", BuildConfig.VERSION_NAME);
                requestBuilder.addHeader("code", String.valueOf(BuildConfig.VERSION_CODE));
                requestBuilder.addHeader("platform", "android");
                // Language and API key are read from SdkApp on every request, not when the client
                // is built. Configuration changes therefore reach later calls, but SdkApp must
                // hold a configuration before the first request.
                requestBuilder.addHeader("lang", SdkApp.INSTANCE.getSdkConfiguration().getLang());
                requestBuilder.addHeader("apiKey", SdkApp.INSTANCE.getSdkConfiguration().getApiKey());
                // The token is also read per request. A null or empty token, for example before
                // sign-in, sends no token header at all.
                String token = prefs.getToken();
                if (token != null && token.length() > 0) {
                    requestBuilder.addHeader("token", token);
                }
                return chain.proceed(requestBuilder.build());
            }
        });
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Headers carry the API key and user token, so they are kept out of the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);
        // Each 60-second limit covers one phase (connect, read or write), so one call can run
        // longer than 60 seconds in total.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        return builder.build();
    }

    static final RetrofitClient provideRetrofit(Prefs prefs) {
        // The base URL is fixed here; Retrofit rejects one that has a path but no trailing slash.
        // Gson converts request and response bodies, and the coroutine adapter lets service
        // methods return Deferred results.
        RetrofitClient retrofitClient = new Retrofit.Builder().baseUrl(SdkApp.INSTANCE.getSdkConfiguration().getBaseUrl()).client(provideOkHttpClient(prefs)).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(CoroutineCallAdapterFactory.Companion.create()).build().create(RetrofitClient.class);
        Intrinsics.checkNotNullExpressionValue(retrofitClient, "Retrofit.Builder()\n    .\u2026trofitClient::class.java)");
        return retrofitClient;
    }

    /**
     * Module body that Koin runs with the module as its receiver to register the definitions.
     */
    static final class AppModuleDeclaration extends Lambda implements Function1 {
        public static final AppModuleDeclaration INSTANCE = new AppModuleDeclaration();

        AppModuleDeclaration() {
            super(1);
        }

        /**
         * Generic Function1 entry point: it casts the argument, delegates to the typed invoke and
         * returns Unit.
         */
        @Override
        public Object invoke(Object module) {
            invoke((Module) module);
            return Unit.INSTANCE;
        }

        public final void invoke(Module module) {
            Intrinsics.checkNotNullParameter(module, "$receiver");
            // All five definitions share Kind.Single, so each type is built once on first request
            // and then reused.
            Kind kind = Kind.Single;
            // The definition has no qualifier and no scope name, so it is keyed only by its class
            // and looked up by the plain type.
            BeanDefinition sharedPreferencesDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(SharedPreferences.class));
            sharedPreferencesDefinition.setDefinition(SharedPreferencesFactory.INSTANCE);
            sharedPreferencesDefinition.setKind(kind);
            // Options(false, false) marks the definition as neither created at start nor
            // overriding.
            module.declareDefinition(sharedPreferencesDefinition, new Options(false, false));
            BeanDefinition prefsDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(Prefs.class));
            prefsDefinition.setDefinition(PrefsFactory.INSTANCE);
            prefsDefinition.setKind(kind);
            module.declareDefinition(prefsDefinition, new Options(false, false));
            BeanDefinition retrofitClientDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(RetrofitClient.class));
            retrofitClientDefinition.setDefinition(RetrofitClientFactory.INSTANCE);
            retrofitClientDefinition.setKind(kind);
            module.declareDefinition(retrofitClientDefinition, new Options(false, false));
            BeanDefinition networkControllerDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(NetworkController.class));
            networkControllerDefinition.setDefinition(NetworkControllerFactory.INSTANCE);
            networkControllerDefinition.setKind(kind);
            module.declareDefinition(networkControllerDefinition, new Options(false, false));
            BeanDefinition authenticationManagerDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(AuthenticationManager.class));
            authenticationManagerDefinition.setDefinition(AuthenticationManagerFactory.INSTANCE);
            authenticationManagerDefinition.setKind(kind);
            module.declareDefinition(authenticationManagerDefinition, new Options(false, false));
        }
    }

    /**
     * Each factory here takes the Scope as receiver plus DefinitionParameters, and none of them
     * uses the parameters.
     */
    static final class SharedPreferencesFactory extends Lambda<SharedPreferences> implements Function2<Scope, DefinitionParameters, SharedPreferences> {
        public static final SharedPreferencesFactory INSTANCE = new SharedPreferencesFactory();

        SharedPreferencesFactory() {
            super(2);
        }

        @Override
        public final SharedPreferences invoke(Scope receiver, DefinitionParameters parameters) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            Intrinsics.checkNotNullParameter(parameters, "it");
            // androidContext throws unless Koin was started with an Android context. The "Prefs"
            // file is opened in private mode, so it is visible only to this app.
            SharedPreferences sharedPreferences = ModuleExtKt.androidContext(receiver).getSharedPreferences("Prefs", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "androidContext().getShar\u2026xt.MODE_PRIVATE\n        )");
            return sharedPreferences;
        }
    }

    static final class PrefsFactory extends Lambda<Prefs> implements Function2<Scope, DefinitionParameters, Prefs> {
        public static final PrefsFactory INSTANCE = new PrefsFactory();

        PrefsFactory() {
            super(2);
        }

        @Override
        public final Prefs invoke(Scope receiver, DefinitionParameters parameters) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            Intrinsics.checkNotNullParameter(parameters, "it");
            // Prefs is built with no arguments and takes nothing from the container.
            return new Prefs();
        }
    }

    static final class RetrofitClientFactory extends Lambda<RetrofitClient> implements Function2<Scope, DefinitionParameters, RetrofitClient> {
        public static final RetrofitClientFactory INSTANCE = new RetrofitClientFactory();

        RetrofitClientFactory() {
            super(2);
        }

        @Override
        public final RetrofitClient invoke(Scope receiver, DefinitionParameters parameters) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            Intrinsics.checkNotNullParameter(parameters, "it");
            // Resolves the Prefs singleton, so the header interceptor reads its token from the
            // same instance that AuthenticationManager receives.
            return AppModuleKt.provideRetrofit((Prefs) receiver.get(Reflection.getOrCreateKotlinClass(Prefs.class), null, null));
        }
    }

    static final class NetworkControllerFactory extends Lambda<NetworkController> implements Function2<Scope, DefinitionParameters, NetworkController> {
        public static final NetworkControllerFactory INSTANCE = new NetworkControllerFactory();

        NetworkControllerFactory() {
            super(2);
        }

        @Override
        public final NetworkController invoke(Scope receiver, DefinitionParameters parameters) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            Intrinsics.checkNotNullParameter(parameters, "it");
            return new NetworkController();
        }
    }

    static final class AuthenticationManagerFactory extends Lambda<AuthenticationManager> implements Function2<Scope, DefinitionParameters, AuthenticationManager> {
        public static final AuthenticationManagerFactory INSTANCE = new AuthenticationManagerFactory();

        AuthenticationManagerFactory() {
            super(2);
        }

        @Override
        public final AuthenticationManager invoke(Scope receiver, DefinitionParameters parameters) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            Intrinsics.checkNotNullParameter(parameters, "it");
            // Gets the same Prefs instance that the HTTP client reads its token from.
            return new AuthenticationManager((Prefs) receiver.get(Reflection.getOrCreateKotlinClass(Prefs.class), null, null));
        }
    }
}
