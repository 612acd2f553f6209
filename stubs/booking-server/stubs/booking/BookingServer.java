/*
 * Stand-in for the booking backend behind the app's ApiService (that server can't be had here).
 * A JDK HttpServer that computes every answer from the data file booking-data.json beside it:
 * static data and vehicles since a time, available dates, prices for a query, reservations with a
 * locator, payment transactions with a gateway page of its own, confirmation with an order number,
 * boarding passes, offers and WhatsApp tickets. Answers come in the envelope the app's
 * NetworkManager reads: {"resultCode": int, "resultMessage": text, "data": ...}.
 * Run: java stubs.booking.BookingServer PORT (tests and the start command start it in-process on
 * a free loopback port).
 */
package stubs.booking;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BookingServer {

    /** Result codes the app knows. */
    static final int OK = 0, STATIC_DATA_OK = 100, REFUSED = 1, PETS_NOT_ADMITTED = 890, PENDING_PAYMENT = 898,
            PETS_AND_TRAILER = 899, NO_SAILINGS = 900, NOT_MATCHING = 1310;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HHmm");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Reservation> reservations = new ConcurrentHashMap<>();
    private final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger(100000);

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Reservation {
        String locator, email, orderNumber, status = "PENDING";
        double total;
        JsonArray passengers = new JsonArray(), passes = new JsonArray();
        JsonObject vehicle;
        final List<JsonObject> trips = new ArrayList<>();
    }

    private static class Transaction {
        String id, locator;
        double amount;
        boolean authorized;
    }

    private BookingServer(int port) throws IOException {
        try (InputStream in = BookingServer.class.getResourceAsStream("/booking-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BookingServer start(int port) throws IOException {
        return new BookingServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("booking stand-in at " + start(Integer.parseInt(args[0])).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/gateway/")) {
                gateway(exchange, path.substring("/gateway/".length()));
                return;
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            int code = OK;
            JsonElement answer;
            switch (path) {
                case "/staticData":
                    code = STATIC_DATA_OK;
                    answer = staticData(body);
                    break;
                case "/vehicles":
                    answer = body.get("time").getAsLong() >= data.get("updated").getAsLong() ? new JsonArray() : data.get("vehicles");
                    break;
                case "/availability":
                    answer = availability(body);
                    break;
                case "/prices":
                    answer = prices(body);
                    break;
                case "/reservation":
                    answer = reservation(body);
                    break;
                case "/reservation/cancel":
                    answer = cancel(body);
                    break;
                case "/payment/transaction":
                    answer = transaction(body);
                    break;
                case "/payment/confirm":
                    answer = confirm(body);
                    break;
                case "/payment/tpv":
                    answer = tpv(body);
                    break;
                case "/boardingPasses":
                    answer = boardingPasses(body);
                    break;
                case "/offers":
                    answer = offers();
                    break;
                case "/offerDetail":
                    answer = offerDetail(body);
                    break;
                case "/whatsapp":
                    answer = whatsapp(body);
                    break;
                default:
                    send(exchange, 404, "text/plain", "not found");
                    return;
            }
            reply(exchange, code, "", answer);
        } catch (Refusal refusal) {
            reply(exchange, refusal.code, refusal.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            reply(exchange, REFUSED, "Petición no válida: " + e, JsonNull.INSTANCE);
        }
    }

    private void reply(HttpExchange exchange, int code, String message, JsonElement answer) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("resultCode", code);
        envelope.addProperty("resultMessage", message);
        envelope.add("data", answer);
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(envelope));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- JSON helpers

    private static String str(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static int integer(JsonObject object, String key) {
        return str(object, key) == null ? 0 : object.get(key).getAsInt();
    }

    private static JsonObject obj(JsonObject object, String key) {
        return object != null && object.has(key) && object.get(key).isJsonObject() ? object.getAsJsonObject(key) : null;
    }

    /** The item of a data list whose key has the value, or null. */
    private JsonObject find(String list, String key, String value) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject port(String node) {
        return find("ports", "nodeId", node);
    }

    private static JsonObject coded(String id, String desc) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("desc", desc);
        return item;
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    // ---- static data and availability

    private JsonObject staticData(JsonObject body) {
        JsonObject answer = new JsonObject();
        if (body.has("time") && body.get("time").getAsLong() >= data.get("updated").getAsLong()) {
            return answer; // nothing changed: the app keeps its cached copy
        }
        for (Map.Entry<String, JsonElement> list : data.getAsJsonObject("lists").entrySet()) {
            answer.add(list.getKey(), list.getValue());
        }
        for (String key : new String[]{"ships", "ports", "routes", "accommodations", "restrictions", "background.image", "background.image.text"}) {
            answer.add(key, data.get(key));
        }
        JsonArray paths = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("routes")) {
            JsonObject route = element.getAsJsonObject();
            String originName = port(str(route, "origin")).get("nodeDesc").getAsString();
            JsonObject path = null;
            for (JsonElement existing : paths) {
                if (str(existing.getAsJsonObject(), "origin").equals(originName)) {
                    path = existing.getAsJsonObject();
                }
            }
            if (path == null) {
                path = new JsonObject();
                path.addProperty("origin", originName);
                path.add("destinations", new JsonArray());
                paths.add(path);
            }
            JsonObject destination = new JsonObject();
            destination.addProperty("destinationId", str(route, "destination"));
            destination.addProperty("destinationName", port(str(route, "destination")).get("nodeDesc").getAsString());
            destination.addProperty("originId", str(route, "origin"));
            destination.add("accommodations", route.get("accommodations"));
            path.getAsJsonArray("destinations").add(destination);
        }
        answer.add("originDestination", paths);
        return answer;
    }

    /** The timetable entries sailing from origin to destination on that day. */
    private List<JsonObject> sailings(String origin, String destination, LocalDate day) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("timetable")) {
            JsonObject sailing = element.getAsJsonObject();
            if (str(sailing, "origin").equals(origin) && str(sailing, "destination").equals(destination)) {
                for (JsonElement weekday : sailing.getAsJsonArray("days")) {
                    if (weekday.getAsInt() == day.getDayOfWeek().getValue()) {
                        result.add(sailing);
                    }
                }
            }
        }
        return result;
    }

    private JsonArray sailingDays(String origin, String destination, LocalDate from, int days) {
        JsonArray dates = new JsonArray();
        for (LocalDate day = from; day.isBefore(from.plusDays(days)); day = day.plusDays(1)) {
            if (!sailings(origin, destination, day).isEmpty()) {
                dates.add(day.toString());
            }
        }
        return dates;
    }

    private JsonObject availability(JsonObject body) {
        JsonObject answer = new JsonObject();
        answer.add("dates", sailingDays(str(body, "origin"), str(body, "destination"), LocalDate.parse(str(body, "date")), integer(body, "period")));
        return answer;
    }

    // ---- prices

    /** The travellers and supplements a price is computed for. */
    private class Party {
        final int adults, children, infants;
        final double discountPercent;
        final JsonObject discount, vehicle, trailer;

        Party(JsonObject body) {
            adults = integer(body, "adults");
            children = integer(body, "children");
            infants = integer(body, "infants");
            String code = str(body, "discount");
            discount = code == null || code.isBlank() ? null : discount(code);
            discountPercent = discount == null ? 0 : data.getAsJsonObject("discountPercent").get(code).getAsDouble();
            vehicle = obj(body, "vehicle");
            trailer = obj(body, "trailer");
            if (adults + children + infants == 0) {
                throw new Refusal(REFUSED, "Indica al menos un pasajero");
            }
        }

        private JsonObject discount(String code) {
            for (JsonElement item : data.getAsJsonObject("lists").getAsJsonArray("discounts")) {
                if (str(item.getAsJsonObject(), "id").equals(code)) {
                    return item.getAsJsonObject();
                }
            }
            throw new Refusal(REFUSED, "Descuento desconocido: " + code);
        }

        /** The booking's fees (port and management), per traveller and vehicle, as a Cost. */
        JsonObject fees() {
            JsonObject rates = data.getAsJsonObject("fees"), fees = new JsonObject();
            fees.addProperty("adult", rates.get("adult").getAsDouble());
            fees.addProperty("child", rates.get("child").getAsDouble());
            fees.addProperty("infant", rates.get("infant").getAsDouble());
            fees.addProperty("vehicle", vehicle == null ? 0 : rates.get("vehicle").getAsDouble());
            fees.addProperty("trailer", trailer == null ? 0 : rates.get("trailer").getAsDouble());
            return fees;
        }

        double feeTotal() {
            JsonObject fees = fees();
            return round(adults * fees.get("adult").getAsDouble() + children * fees.get("child").getAsDouble()
                    + infants * fees.get("infant").getAsDouble() + fees.get("vehicle").getAsDouble() + fees.get("trailer").getAsDouble());
        }

        double supplement(JsonObject supplement) {
            if (supplement == null || str(supplement, "type") == null) {
                return 0;
            }
            JsonElement price = data.getAsJsonObject("vehiclePrices").get(str(supplement, "type"));
            if (price == null) {
                throw new Refusal(REFUSED, "Vehículo desconocido: " + str(supplement, "type"));
            }
            return price.getAsDouble() * ("B1".equals(str(supplement, "type")) ? Math.max(1, integer(supplement, "length")) : 1);
        }
    }

    private JsonObject restriction(String id) {
        JsonObject restriction = find("restrictions", "id", id == null ? "F2" : id);
        if (restriction == null) {
            throw new Refusal(REFUSED, "Tarifa desconocida: " + id);
        }
        return restriction;
    }

    /** One fare of an accommodation for the party: passengers less their discount, plus supplements. */
    private JsonObject fare(JsonObject accommodation, JsonObject restriction, Party party, JsonObject pet) {
        double factor = restriction.get("factor").getAsDouble();
        double adult = round(accommodation.get("adult").getAsDouble() * factor);
        double child = round(accommodation.get("child").getAsDouble() * factor);
        double infant = round(accommodation.get("infant").getAsDouble() * factor);
        double passengers = party.adults * adult + party.children * child + party.infants * infant;
        double discount = round(passengers * party.discountPercent / 100);
        double vehicle = party.supplement(party.vehicle), trailer = party.supplement(party.trailer);
        double pets = pet == null ? 0 : data.getAsJsonObject("petPrices").get(str(pet, "type")).getAsDouble() * integer(pet, "number");
        double fee = party.feeTotal();
        double total = round(passengers - discount + vehicle + trailer + pets);

        JsonObject prices = new JsonObject();
        prices.addProperty("adult", adult);
        prices.addProperty("child", child);
        prices.addProperty("infant", infant);
        prices.addProperty("vehicle", vehicle);
        prices.addProperty("trailer", trailer);
        JsonObject amounts = new JsonObject();
        amounts.addProperty("booking", round(total + fee));
        amounts.addProperty("commission", 0);
        amounts.addProperty("cpc", 0);
        amounts.addProperty("cpe", fee);
        amounts.addProperty("discount", discount);
        amounts.addProperty("fare", total);

        JsonObject fare = coded(str(restriction, "id"), str(restriction, "desc"));
        fare.addProperty("cond", str(restriction, "cond"));
        fare.addProperty("type", "OFICIAL");
        fare.addProperty("text", str(accommodation, "cond"));
        fare.addProperty("currency", "EUR");
        fare.add("prices", prices);
        fare.add("cpe", party.fees());
        fare.add("import", amounts);
        JsonObject fareRestriction = coded(str(restriction, "id"), str(restriction, "desc"));
        fareRestriction.addProperty("name", str(restriction, "name"));
        fare.add("restriction", fareRestriction);
        return fare;
    }

    private static JsonObject dateTime(LocalDateTime moment) {
        JsonObject date = new JsonObject();
        date.addProperty("date", moment.toLocalDate().toString());
        date.addProperty("time", moment.format(TIME));
        return date;
    }

    private JsonObject trip(JsonObject sailing, LocalDate day, JsonObject restriction, Party party, JsonObject pet) {
        String origin = str(sailing, "origin"), destination = str(sailing, "destination");
        LocalDateTime departure = day.atTime(LocalTime.parse(str(sailing, "departure"), TIME));
        JsonObject ship = find("ships", "id", str(sailing, "ship"));
        JsonObject trip = new JsonObject();
        trip.addProperty("open", false);
        trip.addProperty("name", origin + "-" + destination + " " + str(sailing, "departure"));
        trip.addProperty("originCode", origin);
        trip.addProperty("destinationCode", destination);
        trip.addProperty("originDescription", str(port(origin), "desc"));
        trip.addProperty("destinationDescription", str(port(destination), "desc"));
        trip.addProperty("duration", integer(sailing, "duration"));
        trip.addProperty("stops", 0);
        trip.add("departureDate", dateTime(departure));
        trip.add("arrivalDate", dateTime(departure.plusMinutes(integer(sailing, "duration"))));
        trip.add("presentationDate", dateTime(departure.minusMinutes(60)));
        JsonObject tripShip = new JsonObject();
        tripShip.addProperty("code", str(ship, "id"));
        tripShip.addProperty("name", str(ship, "desc"));
        tripShip.add("pmr", ship.get("pmr"));
        trip.add("ship", tripShip);

        JsonArray accommodations = new JsonArray();
        for (JsonElement id : route(origin, destination).getAsJsonArray("accommodations")) {
            JsonObject accommodation = find("accommodations", "id", id.getAsString());
            JsonObject group = null;
            for (JsonElement existing : accommodations) {
                if (str(existing.getAsJsonObject(), "type").equals(str(accommodation, "type"))) {
                    group = existing.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("type", str(accommodation, "type"));
                group.add("info", new JsonArray());
                accommodations.add(group);
            }
            JsonObject info = coded(str(accommodation, "id"), str(accommodation, "desc"));
            info.addProperty("cond", str(accommodation, "cond"));
            JsonArray fares = new JsonArray();
            fares.add(fare(accommodation, restriction, party, pet));
            info.add("fares", fares);
            group.getAsJsonArray("info").add(info);
        }
        trip.add("accommodations", accommodations);
        return trip;
    }

    private JsonObject route(String origin, String destination) {
        for (JsonElement element : data.getAsJsonArray("routes")) {
            JsonObject route = element.getAsJsonObject();
            if (str(route, "origin").equals(origin) && str(route, "destination").equals(destination)) {
                return route;
            }
        }
        throw new Refusal(NO_SAILINGS, "No hay salidas para esta ruta");
    }

    /** The sailings of one direction as the app's Journey list; pets keep only the sailings that take them. */
    private JsonArray journeys(String origin, String destination, LocalDate day, JsonObject restriction, Party party, JsonObject pet) {
        route(origin, destination);
        JsonArray trips = new JsonArray();
        boolean any = false;
        for (JsonObject sailing : sailings(origin, destination, day)) {
            any = true;
            if (pet == null || sailing.get("pets").getAsBoolean()) {
                trips.add(trip(sailing, day, restriction, party, pet));
            }
        }
        if (!any) {
            throw new Refusal(NO_SAILINGS, "No hay salidas el " + day);
        }
        if (trips.size() == 0) {
            throw new Refusal(PETS_NOT_ADMITTED, "Ninguna salida del " + day + " admite mascotas");
        }
        JsonObject journey = new JsonObject();
        journey.addProperty("origin", origin);
        journey.addProperty("destination", destination);
        journey.add("trips", trips);
        JsonArray journeys = new JsonArray();
        journeys.add(journey);
        return journeys;
    }

    private JsonObject prices(JsonObject query) {
        JsonObject outwardPet = obj(query, "outwardPet"), returnPet = obj(query, "returnPet");
        if ((outwardPet != null || returnPet != null) && obj(query, "trailer") != null) {
            throw new Refusal(PETS_AND_TRAILER, "No se admiten mascotas con remolque");
        }
        Party party = new Party(query);
        JsonObject restriction = restriction(str(query, "restriction"));
        String origin = str(query, "origin"), destination = str(query, "destination");
        LocalDate outward = LocalDate.parse(str(query, "outwardDate"));
        boolean roundTrip = integer(query, "travelType") == 1;
        LocalDate back = roundTrip ? LocalDate.parse(str(query, "returnDate")) : outward;
        if (back.isBefore(outward)) {
            throw new Refusal(REFUSED, "La vuelta es anterior a la ida");
        }
        JsonObject result = new JsonObject();
        result.add("outwards", journeys(origin, destination, outward, restriction, party, outwardPet));
        result.add("returns", roundTrip ? journeys(destination, origin, back, restriction, party, returnPet) : new JsonArray());
        result.add("availabilityOutward", sailingDays(origin, destination, outward, 60));
        result.add("availabilityReturn", sailingDays(destination, origin, back, 60));
        return result;
    }

    // ---- reservations and payment

    private Reservation reservation(String locator) {
        Reservation reservation = locator == null ? null : reservations.get(locator);
        if (reservation == null) {
            throw new Refusal(NOT_MATCHING, "Localizador no encontrado");
        }
        return reservation;
    }

    private JsonObject reservation(JsonObject body) {
        Party party = new Party(body);
        Reservation reservation = new Reservation();
        double fares = 0, discount = 0;
        JsonObject firstFare = null;
        for (String direction : new String[]{"outward", "return"}) {
            JsonObject journey = obj(body, direction);
            if (journey == null) {
                continue;
            }
            JsonObject departure = obj(journey, "departureDate");
            if (departure == null) {
                throw new Refusal(REFUSED, "Falta la salida de " + direction);
            }
            LocalDate day = LocalDate.parse(str(departure, "date"));
            JsonObject sailing = null;
            for (JsonObject candidate : sailings(str(journey, "origin"), str(journey, "destination"), day)) {
                if (str(candidate, "departure").equals(str(departure, "time"))) {
                    sailing = candidate;
                }
            }
            JsonObject accommodation = find("accommodations", "id", String.valueOf(str(journey, "accommodation")));
            if (sailing == null || accommodation == null) {
                throw new Refusal(NO_SAILINGS, "La salida elegida ya no está disponible");
            }
            JsonObject fare = fare(accommodation, restriction(str(journey, "restriction")), party, obj(journey, "pet"));
            JsonObject trip = trip(sailing, day, restriction(str(journey, "restriction")), party, null);
            trip.addProperty("accommodation", str(accommodation, "desc"));
            reservation.trips.add(trip);
            fares += fare.getAsJsonObject("import").get("fare").getAsDouble();
            discount += fare.getAsJsonObject("import").get("discount").getAsDouble();
            firstFare = firstFare == null ? fare : firstFare;
        }
        if (firstFare == null) {
            throw new Refusal(REFUSED, "La reserva no tiene trayectos");
        }
        double fee = party.feeTotal();
        double total = fares + fee;
        if (body.has("insurance") && body.get("insurance").getAsBoolean()) {
            total += total * 0.04;
        }
        reservation.total = round(total);
        reservation.locator = "BA" + counter.incrementAndGet();
        reservation.email = str(obj(body, "holder"), "email");
        reservation.passengers = body.has("passengers") ? body.getAsJsonArray("passengers") : new JsonArray();
        reservation.vehicle = party.vehicle;
        reservations.put(reservation.locator, reservation);

        JsonObject details = new JsonObject();
        details.addProperty("locator", reservation.locator);
        JsonObject amounts = new JsonObject();
        amounts.addProperty("booking", reservation.total);
        amounts.addProperty("fare", round(fares));
        amounts.addProperty("cpe", fee);
        amounts.addProperty("cpc", 0);
        amounts.addProperty("discount", round(discount));
        JsonObject content = new JsonObject();
        content.add("details", details);
        content.add("discount", party.discount);
        content.add("restriction", firstFare.get("restriction"));
        content.add("fare", coded(str(firstFare, "id"), str(firstFare, "desc")));
        content.add("prices", firstFare.get("prices"));
        content.add("cpe", firstFare.get("cpe"));
        content.add("import", amounts);
        JsonObject answer = new JsonObject();
        answer.add("reservation", content);
        return answer;
    }

    private JsonObject cancel(JsonObject body) {
        Reservation reservation = reservation(str(body, "locator"));
        if ("PAID".equals(reservation.status)) {
            throw new Refusal(REFUSED, "La reserva ya está pagada");
        }
        reservation.status = "CANCELLED";
        return new JsonObject();
    }

    private Transaction newTransaction(Reservation reservation) {
        if (!"PENDING".equals(reservation.status)) {
            throw new Refusal(REFUSED, "La reserva no está pendiente de pago");
        }
        Transaction transaction = new Transaction();
        transaction.id = "TX" + counter.incrementAndGet();
        transaction.locator = reservation.locator;
        transaction.amount = reservation.total;
        transactions.put(transaction.id, transaction);
        return transaction;
    }

    private JsonObject transaction(JsonObject body) {
        Reservation reservation = reservation(str(body, "locator"));
        if (Math.abs(body.get("amount").getAsDouble() - reservation.total) > 0.01) {
            throw new Refusal(REFUSED, "El importe no coincide con la reserva");
        }
        Transaction transaction = newTransaction(reservation);
        JsonObject answer = new JsonObject();
        answer.addProperty("transactionId", transaction.id);
        answer.addProperty("urlToLoad", url() + "gateway/" + transaction.id);
        answer.addProperty("urlOK", url() + "gateway/ok/" + transaction.id);
        answer.addProperty("urlKO", url() + "gateway/ko/" + transaction.id);
        answer.addProperty("timeout", 600);
        return answer;
    }

    private JsonObject tpv(JsonObject body) {
        Transaction transaction = newTransaction(reservation(str(body, "locator")));
        JsonObject answer = new JsonObject();
        answer.addProperty("orderNumber", "T" + counter.incrementAndGet());
        answer.addProperty("urlToLoad", url() + "gateway/" + transaction.id);
        answer.addProperty("urlOK", url() + "gateway/ok/" + transaction.id);
        answer.addProperty("urlKO", url() + "gateway/ko/" + transaction.id);
        answer.addProperty("transactionIdIecisa", transaction.id);
        return answer;
    }

    /** The card page: "Pagar" authorizes and sends the browser on to the OK URL, "Cancelar" to the KO URL. */
    private void gateway(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        Transaction transaction = transactions.get(parts[parts.length - 1]);
        if (transaction == null) {
            send(exchange, 404, "text/html; charset=utf-8", "<html><body><h1>Operación desconocida</h1></body></html>");
        } else if (parts[0].equals("pay")) {
            transaction.authorized = true;
            exchange.getResponseHeaders().set("Location", url() + "gateway/ok/" + transaction.id);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        } else if (parts[0].equals("ok") || parts[0].equals("ko")) {
            send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + (parts[0].equals("ok") ? "Pago aceptado" : "Pago cancelado") + "</h1></body></html>");
        } else {
            send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>Pago con tarjeta</h1><p>Reserva " + transaction.locator
                    + ": " + String.format("%.2f", transaction.amount) + " EUR</p><p><a href=\"" + url() + "gateway/pay/" + transaction.id
                    + "\">Pagar</a> <a href=\"" + url() + "gateway/ko/" + transaction.id + "\">Cancelar</a></p></body></html>");
        }
    }

    private JsonObject confirm(JsonObject body) {
        Transaction transaction = transactions.get(String.valueOf(str(body, "transactionId")));
        if (transaction == null || !transaction.locator.equals(str(body, "locator"))) {
            throw new Refusal(REFUSED, "Operación de pago desconocida");
        }
        Reservation reservation = reservation(transaction.locator);
        if ("PENDING".equals(reservation.status)) {
            reservation.status = "PAID";
            reservation.orderNumber = "ORD" + counter.incrementAndGet();
            issuePasses(reservation);
        } else if (!"PAID".equals(reservation.status)) {
            throw new Refusal(REFUSED, "La reserva está anulada");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderNumber", reservation.orderNumber);
        return answer;
    }

    private void issuePasses(Reservation reservation) {
        for (JsonObject trip : reservation.trips) {
            String originCode = str(trip, "originCode"), destinationCode = str(trip, "destinationCode");
            for (JsonElement element : reservation.passengers) {
                JsonObject passenger = element.getAsJsonObject();
                String code = reservation.locator + "-" + (reservation.passes.size() + 1);
                JsonObject pass = new JsonObject();
                pass.addProperty("id", "BP" + counter.incrementAndGet());
                pass.addProperty("code", code);
                pass.addProperty("locator", reservation.locator);
                pass.addProperty("route", str(port(originCode), "nodeDesc") + " - " + str(port(destinationCode), "nodeDesc"));
                pass.addProperty("originCity", str(port(originCode), "nodeDesc"));
                pass.addProperty("originPort", str(port(originCode), "desc"));
                pass.addProperty("destinationCity", str(port(destinationCode), "nodeDesc"));
                pass.addProperty("destinationPort", str(port(destinationCode), "desc"));
                pass.add("date", trip.get("departureDate"));
                pass.addProperty("ship", str(trip.getAsJsonObject("ship"), "name"));
                pass.addProperty("accomodation", str(trip, "accommodation"));
                pass.addProperty("passengerName", str(passenger, "name") + " " + String.valueOf(str(passenger, "surnames")).replace('|', ' '));
                pass.addProperty("passengerType", str(passenger, "type"));
                pass.addProperty("passengerGender", str(passenger, "gender"));
                pass.addProperty("vehicle", str(reservation.vehicle, "plate"));
                pass.addProperty("vehicleType", str(reservation.vehicle, "desc"));
                pass.addProperty("qr", code + "|" + str(obj(passenger, "doc"), "number"));
                pass.addProperty("open", false);
                reservation.passes.add(pass);
            }
        }
    }

    /** The passes of a paid booking, for its locator with a traveller's document or the holder's email. */
    private JsonObject boardingPasses(JsonObject body) {
        Reservation reservation = reservation(str(body, "locator"));
        String document = str(body, "nif"), email = str(body, "email");
        boolean known = email != null && email.equalsIgnoreCase(reservation.email);
        for (JsonElement passenger : reservation.passengers) {
            known |= document != null && document.equalsIgnoreCase(str(obj(passenger.getAsJsonObject(), "doc"), "number"));
        }
        if (!known) {
            throw new Refusal(NOT_MATCHING, "El documento no corresponde a la reserva");
        }
        if (!"PAID".equals(reservation.status)) {
            throw new Refusal(PENDING_PAYMENT, "La reserva está pendiente de pago");
        }
        JsonObject answer = new JsonObject();
        answer.add("boardingPassList", reservation.passes);
        return answer;
    }

    private JsonElement whatsapp(JsonObject body) {
        Reservation reservation = reservation(str(body, "locator"));
        String phone = str(body, "phone");
        if (!"PAID".equals(reservation.status) || phone == null || !phone.matches("\\+?[0-9]{6,15}")) {
            throw new Refusal(REFUSED, "No se pueden enviar los billetes");
        }
        return new JsonPrimitive(reservation.passes.size() + " billetes enviados a +" + str(body, "prefix") + " " + phone);
    }

    // ---- offers

    private JsonArray offers() {
        JsonArray offers = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject(), item = new JsonObject();
            item.addProperty("title", str(offer, "title"));
            item.add("normalPrice", offer.get("normalPrice"));
            item.addProperty("image", str(offer, "image"));
            item.addProperty("link", url() + "offers/" + str(offer, "id"));
            offers.add(item);
        }
        return offers;
    }

    private JsonObject offerDetail(JsonObject body) {
        String link = String.valueOf(str(body, "url"));
        JsonObject offer = find("offers", "id", link.substring(link.lastIndexOf('/') + 1));
        if (offer == null || !link.startsWith(url() + "offers/")) {
            throw new Refusal(REFUSED, "Oferta no encontrada");
        }
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"image", "subtitle", "type", "price", "body"}) {
            detail.add(key, offer.get(key));
        }
        return detail;
    }
}
