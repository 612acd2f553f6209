package com.daltetra.utils.comm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.daltetra.balearia.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP engine under the backend client. Each call posts a JSON body (or, without one, asks
 * with GET) to the booking backend, whose address is the resource booking_server_url unless the
 * system property balearia.booking.url gives another. The answer is an envelope
 * {"resultCode": int, "resultMessage": text, "data": ...}; the listener hears it on the main
 * thread.
 */
public class NetworkManager {

    public static final int ERROR_GENERAL = -200;
    public static final int ERROR_NO_NETWORK = -201;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static Context context;
    private static OkHttpClient client;
    private static Handler mainThread;

    public static void init(Context context) {
        NetworkManager.context = context.getApplicationContext();
        client = new OkHttpClient();
        mainThread = new Handler(Looper.getMainLooper());
    }

    public static String getBaseUrl() {
        return System.getProperty("balearia.booking.url", context.getString(R.string.booking_server_url));
    }

    private static boolean isConnected() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Starts the listener at once; its data is the envelope's "data" read by gson as the given
     * type.
     */
    public static <T> void request(String path, Object body, final Gson gson, final Type type, final CommListener<T> listener) {
        listener.onCommStart();
        if (!isConnected()) {
            mainThread.post(() -> listener.onCommError(ERROR_NO_NETWORK, context.getString(R.string.error_noNetwork)));
            return;
        }
        Request.Builder request = new Request.Builder().url(getBaseUrl() + path);
        if (body != null) {
            request.post(RequestBody.create(JSON, gson.toJson(body)));
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThread.post(() -> listener.onCommError(ERROR_GENERAL, context.getString(R.string.alert_error)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String answer = response.body().string();
                mainThread.post(() -> deliver(answer, gson, type, listener));
            }
        });
    }

    private static <T> void deliver(String answer, Gson gson, Type type, CommListener<T> listener) {
        T data;
        try {
            JsonObject envelope = JsonParser.parseString(answer).getAsJsonObject();
            int code = envelope.get("resultCode").getAsInt();
            if (!listener.isSuccess(code)) {
                String message = envelope.has("resultMessage") ? envelope.get("resultMessage").getAsString() : "";
                listener.onCommError(code, message);
                return;
            }
            data = gson.fromJson(envelope.get("data"), type);
        } catch (RuntimeException e) {
            listener.onCommError(ERROR_GENERAL, context.getString(R.string.alert_error));
            return;
        }
        listener.onCommSuccess(data);
    }
}
