/*
 * Stand-in for the loyalty club's backend that the club SDK's RetrofitClient calls (that server
 * can't be had here). A JDK HttpServer over the members in club-data.json beside it: login with
 * document and password gives a token, the member and balance need that token, points simulations
 * are computed from the amounts and the member's level, and device tokens are kept. Every request
 * must carry the SDK's headers (platform, version); a version under the minimum answers 800.
 * Run: java stubs.club.ClubServer PORT (tests start it in-process on a free loopback port).
 */
package stubs.club;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClubServer {

    private static final Pattern MEMBER = Pattern.compile("/user/members/(\\d+)(/balance)?");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final List<JsonObject> devices = new CopyOnWriteArrayList<>();

    private ClubServer(int port) throws IOException {
        try (InputStream in = ClubServer.class.getResourceAsStream("/club-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ClubServer start(int port) throws IOException {
        return new ClubServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("club stand-in at " + start(Integer.parseInt(args[0])).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The device tokens received so far. */
    public List<JsonObject> devices() {
        return devices;
    }

    private static boolean older(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private JsonObject member(String field, String value) {
        for (JsonElement member : data.getAsJsonArray("members")) {
            if (member.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), version = exchange.getRequestHeaders().getFirst("version");
        if (!"android".equals(exchange.getRequestHeaders().getFirst("platform")) || version == null) {
            send(exchange, 400, "{}");
            return;
        }
        if (older(version, data.get("minimumVersion").getAsString())) {
            send(exchange, 800, "{}");
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject session = token == null ? null : sessions.get(token);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        Matcher member = MEMBER.matcher(path);
        if (path.equals("/resercom/login")) {
            login(exchange, body);
        } else if (path.equals("/user/members/device")) {
            device(exchange, body, session);
        } else if (path.equals("/nsg/earn/simulation")) {
            simulation(exchange, body);
        } else if (member.matches()) {
            if (session == null || !session.get("customerId").getAsString().equals(member.group(1))) {
                send(exchange, 401, "{}");
            } else if (member.group(2) != null) {
                JsonArray balance = new JsonArray();
                JsonObject item = new JsonObject();
                item.add("available", session.get("points"));
                balance.add(item);
                send(exchange, 200, balance.toString());
            } else {
                send(exchange, 200, memberData(session).toString());
            }
        } else {
            send(exchange, 404, "{}");
        }
    }

    private void login(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject member = body.has("user") ? member("docId", body.get("user").getAsString()) : null;
        if (member == null || !body.has("pwd") || !member.get("password").getAsString().equals(body.get("pwd").getAsString())) {
            send(exchange, 303, "{}");
            return;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, member);
        JsonObject language = new JsonObject();
        language.addProperty("code", "es");
        language.addProperty("id", 1);
        language.addProperty("label", "Español");
        JsonObject languages = new JsonObject();
        JsonArray available = new JsonArray();
        available.add(language);
        languages.add("availableLanguages", available);
        languages.add("preferredLanguage", language);
        JsonObject user = new JsonObject();
        user.addProperty("token", token);
        user.add("customerId", member.get("customerId"));
        user.addProperty("displayName", member.get("firstname").getAsString() + " " + member.get("surname1").getAsString());
        user.addProperty("imgProfileB64", "");
        user.add("languagePreferences", languages);
        user.addProperty("lastAccess", LocalDateTime.now().toString());
        user.addProperty("cityTime", LocalDateTime.now().toString());
        user.addProperty("timezone", "Europe/Madrid");
        send(exchange, 200, user.toString());
    }

    private JsonObject memberData(JsonObject member) {
        JsonObject level = data.getAsJsonObject("levels").getAsJsonObject(member.get("level").getAsString());
        JsonObject value = new JsonObject();
        value.add("es", level.get("es"));
        value.add("en", level.get("en"));
        JsonObject levelData = new JsonObject();
        levelData.add("id", member.get("level"));
        levelData.add("value", value);
        JsonObject info = new JsonObject();
        info.add("level", levelData);
        JsonObject answer = new JsonObject();
        answer.add("additional_info", info);
        for (String key : new String[]{"profileImg", "firstname", "surname1", "surname2", "docId"}) {
            answer.add(key, member.get(key));
        }
        return answer;
    }

    /** A member's device needs that member's session; a device with no member needs none. */
    private void device(HttpExchange exchange, JsonObject body, JsonObject session) throws IOException {
        boolean forMember = body.has("memberId") && !body.get("memberId").isJsonNull();
        if (!body.has("device_token") || body.get("device_token").getAsString().isBlank()) {
            send(exchange, 400, "{}");
        } else if (forMember && (session == null || !session.get("customerId").getAsString().equals(body.get("memberId").getAsString()))) {
            send(exchange, 401, "{}");
        } else {
            devices.add(body);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        }
    }

    /** Points per euro of the member's level (the default rate for others); a round trip counts both legs. */
    private void simulation(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject member = body.has("doc_id") ? member("docId", body.get("doc_id").getAsString()) : null;
        double rate = member == null ? data.get("defaultRate").getAsDouble()
                : data.getAsJsonObject("levels").getAsJsonObject(member.get("level").getAsString()).get("rate").getAsDouble();
        double amount = body.get("journey_amount").getAsDouble() + body.get("vehicle_amount").getAsDouble();
        int points = (int) Math.floor(amount * rate * (body.get("round_trip").getAsBoolean() ? 2 : 1));
        JsonObject unit = new JsonObject();
        unit.addProperty("es", "puntos");
        JsonObject simulation = new JsonObject();
        simulation.add("loyalty_unit_id", body.get("loyalty_unit_id"));
        simulation.addProperty("loyalty_unit_quantity", points);
        simulation.add("loyalty_unit_sd", unit);
        simulation.addProperty("is_member", member != null);
        JsonArray answer = new JsonArray();
        answer.add(simulation);
        send(exchange, 200, answer.toString());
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
