/*
 * Stand-in for the tracking SDK's configuration and event server (that server can't be had here).
 * A JDK HttpServer: POST /config answers the configuration for the app key it was started with,
 * with a version alert when the app's version is older than the latest it was told; POST /events
 * keeps each event, and GET /events lists them.
 * Run: java stubs.tracking.TrackingServer PORT [APP_KEY [LATEST_VERSION]] (tests start it
 * in-process on a free loopback port).
 */
package stubs.tracking;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes every request through one handler that dispatches on path and method: GET /events needs
 * no body, while any other request must carry a JSON object body whose "id" equals the app key, or
 * it gets 400 for an unparseable or non-object body and 403 for a missing or wrong id. The event
 * list is copy-on-write and the latest version volatile, so a test thread can read events or
 * change the version while the server thread answers. In the version check, a missing appVersion
 * counts as "0" and a non-numeric part as 0.
 */
public class TrackingServer {

    private final HttpServer server;
    private final String appKey;
    private volatile String latestVersion;
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();

    private TrackingServer(int port, String appKey, String latestVersion) throws IOException {
        this.appKey = appKey;
        this.latestVersion = latestVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static TrackingServer start(int port, String appKey, String latestVersion) throws IOException {
        return new TrackingServer(port, appKey, latestVersion);
    }

    public static void main(String[] args) throws IOException {
        TrackingServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "balearia-android", args.length > 2 ? args[2] : "2.22.0");
        System.out.println("tracking stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    /** The events received so far, oldest first. */
    public List<JsonObject> events() {
        return events;
    }

    /** Compares dotted versions number by number: "2.9" is older than "2.10". */
    static boolean older(String version, String than) {
        String[] a = String.valueOf(version).split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0, y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        return part.matches("\\d+") ? Integer.parseInt(part) : 0;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/events") && exchange.getRequestMethod().equals("GET")) {
            JsonArray list = new JsonArray();
            events.forEach(list::add);
            send(exchange, 200, list.toString());
            return;
        }
        JsonObject metrics;
        try {
            metrics = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, "{}");
            return;
        }
        if (!metrics.has("id") || !appKey.equals(metrics.get("id").getAsString())) {
            send(exchange, 403, "{}");
        } else if (path.equals("/config")) {
            send(exchange, 200, new Gson().toJson(configuration(metrics)));
        } else if (path.equals("/events")) {
            events.add(metrics);
            send(exchange, 200, "{}");
        } else {
            send(exchange, 404, "{}");
        }
    }

    private JsonObject configuration(JsonObject metrics) {
        JsonObject config = new JsonObject();
        config.addProperty("appId", appKey);
        config.addProperty("language", metrics.has("language") ? metrics.get("language").getAsString() : "ES");
        config.addProperty("date", LocalDate.now().toString());
        JsonObject app = new JsonObject();
        app.addProperty("send_aaid", false);
        config.add("configApp", app);
        String version = metrics.has("appVersion") ? metrics.get("appVersion").getAsString() : "0";
        if (older(version, latestVersion)) {
            JsonObject alert = new JsonObject();
            alert.addProperty("version", latestVersion);
            alert.addProperty("message", "Hay una nueva versión (" + latestVersion + ") disponible.");
            alert.addProperty("url", "market://details?id=com.daltetra.balearia");
            config.add("alert", alert);
        }
        return config;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
