package es.ixnotia.sdk.setup.koin;

import es.ixnotia.sdk.SdkApp;
import es.ixnotia.sdk.domain.client.RetrofitClient;
import es.ixnotia.sdk.setup.client.Prefs;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import n.a0.c.i_2;

import o.c0;
import o.e0;
import o.g0;
import o.z;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppModuleKt {
    /**
     * Built once when the class loads, and getAppModule always returns this same instance.
     */
    private static final q.b.c.i.a appModule = q.b.d.b.b(false, false, AppModuleKt$appModule$1.INSTANCE, 3, null);

    public static final q.b.c.i.a getAppModule() {
        return appModule;
    }

    private static final c0 provideOkHttpClient(final Prefs prefs) {
        c0.a builder = new c0().y();
        // Values are read on each request, so a later change to language, API key or token reaches
        // the next call without rebuilding the client.
        builder.a(new z() {
            @Override // o.z
            public final g0 intercept(z.a chain) throws IOException {
                e0.a requestBuilder = chain.request().i();
                requestBuilder.a("version", "0.0.34");
                requestBuilder.a("code", String.valueOf((long) 22));
                requestBuilder.a("platform", "android");
                requestBuilder.a("lang", SdkApp.INSTANCE.getSdkConfiguration().getLang());
                requestBuilder.a("apiKey", SdkApp.INSTANCE.getSdkConfiguration().getApiKey());
                String token = prefs.getToken();
                // A null or empty token means no token header is sent at all.
                if (token != null && token.length() > 0) {
                    requestBuilder.a("token", token);
                }
                return chain.a(requestBuilder.b());
            }
        });
        o.l0.a logging = new o.l0.a();
        // Headers carry the API key and user token, so they are kept out of the log.
        logging.c(o.l0.a.a_2.BASIC);
        builder.a(logging);
        // All three limits set on the builder are 60 seconds.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.d(60, timeUnit);
        builder.I(60, timeUnit);
        builder.L(60, timeUnit);
        return builder.b();
    }

    /**
     * Package-private so the module factory can call it. Each call builds a fresh HTTP client.
     */
    static final RetrofitClient provideRetrofit(Prefs prefs) {
        RetrofitClient retrofitClient = (RetrofitClient) new Retrofit.Builder().baseUrl("https://api.backend.example/").client(provideOkHttpClient(prefs)).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(k.c.a.a.a.a.a.a.a()).build().create(RetrofitClient.class);
        i_2.d(retrofitClient, "Retrofit.Builder()\n    .\u2026trofitClient::class.java)");
        return retrofitClient;
    }
}
