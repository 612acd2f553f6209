package es.ixnotia.sdk.setup.koin;

import org.koin.dsl.ModuleKt;
import org.koin.core.module.Module;
import okhttp3.logging.HttpLoggingInterceptor;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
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

public final class AppModuleKt {
    /**
     * Built once when the class loads, and getAppModule always returns this same instance.
     */
    private static final Module appModule = ModuleKt.module(false, false, AppModuleKt$appModule$1.INSTANCE);

    public static final Module getAppModule() {
        return appModule;
    }

    private static final OkHttpClient provideOkHttpClient(final Prefs prefs) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Values are read on each request, so a later change to language, API key or token reaches
        // the next call without rebuilding the client.
        builder.addInterceptor(new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.addHeader("version", "0.0.34");
                requestBuilder.addHeader("code", String.valueOf((long) 22));
                requestBuilder.addHeader("platform", "android");
                requestBuilder.addHeader("lang", SdkApp.INSTANCE.getSdkConfiguration().getLang());
                requestBuilder.addHeader("apiKey", SdkApp.INSTANCE.getSdkConfiguration().getApiKey());
                String token = prefs.getToken();
                // A null or empty token means no token header is sent at all.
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
        // All three limits set on the builder are 60 seconds.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(60, timeUnit);
        builder.readTimeout(60, timeUnit);
        builder.writeTimeout(60, timeUnit);
        return builder.build();
    }

    /**
     * Package-private so the module factory can call it. Each call builds a fresh HTTP client.
     */
    static final RetrofitClient provideRetrofit(Prefs prefs) {
        RetrofitClient retrofitClient = (RetrofitClient) new Retrofit.Builder().baseUrl(SdkApp.INSTANCE.getSdkConfiguration().getBaseUrl()).client(provideOkHttpClient(prefs)).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(CoroutineCallAdapterFactory.Companion.create()).build().create(RetrofitClient.class);
        Intrinsics.checkNotNullExpressionValue(retrofitClient, "Retrofit.Builder()\n    .\u2026trofitClient::class.java)");
        return retrofitClient;
    }
}
