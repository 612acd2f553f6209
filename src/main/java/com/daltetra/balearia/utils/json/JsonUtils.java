/*
 * Converts between the app's model objects and the JSON exchanged with the server, using one
 * lazily built Gson instance with custom adapters. Deserializers turn responses into fares,
 * reservations, payment parameters, ports, accommodations, restrictions, vehicles and available
 * dates. Serializers build the reservation and price request bodies from a Booking or
 * BookingQuery, using private helpers for journeys, dates, passengers, pets and vehicles. The
 * StaticData deserializer fills the shared StaticData.data() catalogue: each section found in the
 * response is stored in the local database or preferences, and a missing section is reloaded from
 * the stored copy. Most helpers catch NullPointerException and return an empty JsonObject, a blank
 * string or the current date instead.
 */
package com.daltetra.balearia.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.daltetra.balearia.data.model.Accommodation;
import com.daltetra.balearia.data.model.AvailableDates;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.Cost;
import com.daltetra.balearia.data.model.Fare;
import com.daltetra.balearia.data.model.IDCard;
import com.daltetra.balearia.data.model.Journey;
import com.daltetra.balearia.data.model.JourneyDate;
import com.daltetra.balearia.data.model.JourneyTrip;
import com.daltetra.balearia.data.model.OriginDestination;
import com.daltetra.balearia.data.model.PassageQuery;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.PetQuery;
import com.daltetra.balearia.data.model.Port;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.balearia.data.model.Restriction;
import com.daltetra.balearia.data.model.Route;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.balearia.data.model.SupplementQuery;
import com.daltetra.balearia.data.model.TPVParams;
import com.daltetra.balearia.data.model.Vehicle;
import com.daltetra.balearia.data.model.request.MakeReservation;
import com.daltetra.balearia.data.model.request.Prices;
import com.daltetra.balearia.utils.database.DatabaseSupplier;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import core.shared.util.CollectionUtils;
import core.lib.util.PreferenceStore;
import lib.common.util.StringUtils;
import lib.common.util.model.Trailer;

/**
 * All members are static, so the Gson instance and both formatters are shared by every caller in
 * the process.
 */
public class JsonUtils {

    /**
     * Assigned once by initGsonInstance on the first getGson call. fetchData and the StaticData
     * adapter read the field directly. They run only while a Gson built by initGsonInstance is
     * parsing, so by then the field is already set.
     */
    private static Gson gsonInstance;
    /**
     * Day-precision pattern: four-digit year, two-digit month and two-digit day joined by dashes.
     * It formats birth, expiration and query dates in requests and parses the strings in an
     * available-dates response.
     */
    private static final DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Hours and minutes as four digits with no separator, so "0930" parses to 9:30. Only
     * parseDate(JsonObject) uses it, and only to take the hour and minute.
     */
    private static final DateFormat timeFormatter = new SimpleDateFormat("HHmm", Locale.getDefault());

    /**
     * Loads the list stored under the given tag from the response, or from the local database
     * when the response does not contain it.
     */
    private static void fetchData(JsonObject data, String dataTag) {
        // A present tag replaces both the in-memory list and the database copy stored under the
        // same tag, so a later response without the tag can fall back to it. Unlike ports or
        // accommodations, an empty array here still replaces the stored list.
        if (data.has(dataTag)) {
            List<Trailer> trailers = gsonInstance.fromJson(data.get(dataTag).toString(), new TypeToken<ArrayList<Trailer>>() {
            }.getType());
            StaticData.data().setData(dataTag, trailers);
            DatabaseSupplier.storeItems(trailers, dataTag);

        } else {
            // The tag is absent, so whatever the database holds under that tag becomes the
            // in-memory list.
            StaticData.data().setData(dataTag, DatabaseSupplier.getItems(dataTag));
        }
    }

    /**
     * A null date makes format throw NullPointerException, which is caught here. The request field
     * then carries an empty string instead of failing the whole body.
     */
    public static String formatDate(Date date) {
        try {
            return dateFormatter.format(date);
        } catch (NullPointerException exc) {
            return "";
        }
    }

    /**
     * Builds a {"date","time"} pair from the journey date's own strings. A null journeyDate yields
     * an empty object rather than an exception.
     */
    private static JsonObject getDateJSON(JourneyDate journeyDate) {
        try {
            JsonObject date = new JsonObject();
            date.addProperty("date", journeyDate.getDate());
            date.addProperty("time", journeyDate.getTime());
            return date;
        } catch (NullPointerException exc) {
            return new JsonObject();
        }
    }

    /**
     * Builds the instance on the first call and returns the same object afterwards, so every
     * caller gets the adapters registered in initGsonInstance.
     */
    public static Gson getGson() {
        if (gsonInstance == null) initGsonInstance();
        return gsonInstance;
    }

    /**
     * Accommodation and restriction both come from the upper fare when isFareUpperSelected is
     * true, and otherwise from the selected fare, so the two fields describe the same fare choice.
     * A missing part, such as no selected fare, throws NullPointerException, and the whole journey
     * becomes an empty object rather than a partial one.
     */
    private static JsonObject getJourneyJSON(JourneyTrip journeyTrip) {
        try {
            JsonObject journey = new JsonObject();
            journey.addProperty("origin", journeyTrip.getOriginCode());
            journey.addProperty("destination", journeyTrip.getDestinationCode());
            journey.add("departureDate", getDateJSON(journeyTrip.getDepartureDate()));
            journey.addProperty("accommodation", journeyTrip.isFareUpperSelected() ?
                    journeyTrip.getAccomodationIdUpper() :
                    journeyTrip.getAccomodationIdSelected());
            journey.addProperty("restriction",
                    (journeyTrip.isFareUpperSelected() ?
                            journeyTrip.getFareUpper() : journeyTrip.getFareSelected())
                            .getRestriction().getCode());
            // JsonObject.add stores a Java null as JSON null, so the "pet" key is still sent, with
            // a null value, when the pet data is not valid.
            journey.add("pet", journeyTrip.getPetInfo().hasValidData() ?
                    getPetsJSON(journeyTrip.getPetInfo()) : null);
            return journey;
        } catch (NullPointerException exc) {
            return new JsonObject();
        }
    }

    /**
     * Builds one passenger entry for the reservation body. The "city" key is added only for a
     * non-empty municipality. The "birthdate" and "age" keys are added only when a birth date
     * exists, and the age is computed against the departure date passed in. A null part such as
     * the type or ID card turns the whole passenger into an empty object.
     */
    private static JsonObject getPassengerJSON(Passenger passenger, JourneyDate departureDate) {
        try {
            JsonObject passengerJSON = new JsonObject();
            passengerJSON.addProperty("name", passenger.getName());
            passengerJSON.addProperty("surnames", passenger.getFullSurnames());
            passengerJSON.addProperty("type", passenger.getType().getCode());
            passengerJSON.addProperty("gender", passenger.getGender());
            if (!passenger.getMunicipality().isEmpty()) {
                passengerJSON.addProperty("city", passenger.getMunicipality());
            }
            passengerJSON.addProperty("nationality", passenger.getNationality());
            if (passenger.getBirthDate() != null) {
                passengerJSON.addProperty("birthdate", dateFormatter.format(passenger.getBirthDate()));
                passengerJSON.addProperty("age", passenger.getAge(departureDate));
            }

            JsonObject documentJSON = new JsonObject();
            IDCard idCard = passenger.getIdentificationCard();
            // Residents with an advantage send their resident document type, while the number and
            // expiration still come from the identification card.
            documentJSON.addProperty("type",
                    passenger.hasResidentAdvantage() ?
                            passenger.getResidentDocumentType() : idCard.getDocumentType());
            documentJSON.addProperty("number", idCard.getReferenceNumber());
            // The expiration key is omitted rather than sent empty when the card has no expiration
            // date.
            if (idCard.getExpirationDate() != null) {
                documentJSON.addProperty("expiration", dateFormatter.format(idCard.getExpirationDate()));
            }
            passengerJSON.add("doc", documentJSON);

            return passengerJSON;
        } catch (NullPointerException exc) {
            return new JsonObject();
        }
    }

    /**
     * The pet kind goes under "type" and its count under "number". A null query gives an empty
     * object.
     */
    private static JsonObject getPetsJSON(PetQuery petQuery) {
        try {
            JsonObject petQueryJSON = new JsonObject();
            petQueryJSON.addProperty("type", petQuery.getCode());
            petQueryJSON.addProperty("number", petQuery.getAmount());
            return petQueryJSON;
        } catch (NullPointerException exc) {
            return new JsonObject();
        }
    }

    /**
     * Expands one route entry into every pairing of the origin's nodes with the destination's
     * nodes. For example, an origin with 2 nodes and a destination with 3 nodes yield 6 routes,
     * each given the same accommodation ids. A null entry, or an empty origin or destination,
     * yields an empty list.
     */
    private static List<Route> getRoutes(RouteJson routeJSON) {
        List<Route> routes = new ArrayList<>();
        if (routeJSON != null && !StringUtils.isEmpty(routeJSON.origin) &&
                !StringUtils.isEmpty(routeJSON.destination)) {
            List<Trailer> origins = StaticData.data().getNodes(routeJSON.origin);
            List<Trailer> destinations = StaticData.data().getNodes(routeJSON.destination);
            Route route;
            for (Trailer origin : origins) {
                for (Trailer destination : destinations) {
                    // A new Route is created for each pair, so the accommodations added below are
                    // not shared between routes.
                    route = new Route(origin, destination);
                    for (String accommodation : routeJSON.accommodations) {
                        route.addAccommodation(accommodation);
                    }
                    routes.add(route);
                }
            }
        }
        return routes;
    }

    /**
     * Builds a vehicle or trailer entry. The category code is always sent. "length" is sent only
     * for the bike category and carries getAmount. "desc" is sent only when both brand and model
     * are non-empty, joined by a single space. "plate" is sent only when present.
     */
    private static JsonObject getVehicleJSON(Vehicle vehicle) {
        try {
            JsonObject vehicleJSON = new JsonObject();
            vehicleJSON.addProperty("type", vehicle.getCategory().getCode());
            // The category code is compared case-insensitively with the BIKE constant's string
            // form, so codes differing only in letter case still match.
            if (vehicle.getCategory().getCode().equalsIgnoreCase(Vehicle.Type.BIKE.toString())) {
                vehicleJSON.addProperty("length", vehicle.getAmount());
            }
            if (!StringUtils.isEmpty(vehicle.getBrand()) &&
                    !StringUtils.isEmpty(vehicle.getModel())) {
                vehicleJSON.addProperty("desc", vehicle.getBrand() + " " + vehicle.getModel());
            }
            if (!StringUtils.isEmpty(vehicle.getPlate())) {
                vehicleJSON.addProperty("plate", vehicle.getPlate());
            }
            return vehicleJSON;
        } catch (NullPointerException exc) {
            return new JsonObject();
        }
    }

    /**
     * Registers every custom adapter before create() is called. Gson copies the registrations into
     * the built instance, so adapters added after this method would not reach gsonInstance.
     */
    private static void initGsonInstance() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        //region Type Adaptors
        gsonBuilder.registerTypeAdapter(AvailableDates.class,
                new JsonDeserializer<AvailableDates>() {
                    @Override
                    public AvailableDates deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        AvailableDates availableDates = new AvailableDates();
                        // Each entry in "dates" must be a string in the day pattern. An unparsable
                        // entry still adds a date, the current one, because parseDate(String)
                        // falls back instead of throwing.
                        for (JsonElement element : new JsonNullSafeWrapper(json).getJsonArray("dates")) {
                            availableDates.addDate(parseDate(element.getAsString()));
                        }
                        return availableDates;
                    }
                });
        gsonBuilder.registerTypeAdapter(Fare.class,
                new JsonDeserializer<Fare>() {
                    @Override
                    public Fare deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        // Restriction and accommodation arrive as objects, but only their "id" is
                        // read and resolved against the StaticData catalogues. Fares parsed before
                        // the catalogue is loaded may therefore get unresolved values.
                        JsonNullSafeWrapper jObject = new JsonNullSafeWrapper(json);
                        Fare fare = new Fare(jObject.getString("id"),
                                jObject.getString("desc"));
                        fare.setText(jObject.getString("text"));
                        fare.setType(jObject.getString("type"));
                        fare.setConditions(jObject.getString("cond"));

                        JsonNullSafeWrapper restriction = new JsonNullSafeWrapper(jObject.getJsonObject("restriction"));
                        fare.setRestriction(StaticData.data().getRestriction(restriction.getString("id")));

                        JsonNullSafeWrapper accommodation = new JsonNullSafeWrapper(jObject.getJsonObject("accommodation"));
                        fare.setAccommodation(StaticData.data().getAccommodation(accommodation.getString("id")));

                        // Cost has no adapter registered here, so context.deserialize maps these
                        // objects with Gson's default reflection.
                        fare.setCpc((Cost) context.deserialize(jObject.getJsonObject("cpc"), Cost.class));
                        fare.setCpe((Cost) context.deserialize(jObject.getJsonObject("cpe"), Cost.class));
                        fare.setPrices((Cost) context.deserialize(jObject.getJsonObject("prices"), Cost.class));

                        // The "import" object holds the float amounts: the booking fare, the fare
                        // total, and the cpe and cpc totals, plus the discount.
                        JsonNullSafeWrapper fareImport = new JsonNullSafeWrapper(jObject.getJsonObject("import"));
                        fare.setBookingFare(fareImport.getFloat("booking"));
                        fare.setTotalFare(fareImport.getFloat("fare"));
                        fare.setTotalCpe(fareImport.getFloat("cpe"));
                        fare.setTotalCpc(fareImport.getFloat("cpc"));
                        fare.setCommission(fareImport.getFloat("cpc"));
                        fare.setDiscount(fareImport.getFloat("discount"));
                        return fare;
                    }
                });
        gsonBuilder.registerTypeAdapter(Reservation.class,
                new JsonDeserializer<Reservation>() {
                    @Override
                    public Reservation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        Reservation reservation = new Reservation();
                        // The useful fields are nested under a top-level "reservation" object, and
                        // the locator sits one level deeper, under "details".
                        JsonNullSafeWrapper jObject = new JsonNullSafeWrapper(new JsonNullSafeWrapper(json).getJsonObject("reservation"));
                        reservation.setLocator(new JsonNullSafeWrapper(jObject.getJsonObject("details")).getString("locator"));
                        // Discount, restriction and fare are kept as generic Trailer items mapped
                        // by reflection, not resolved against StaticData as in the Fare adapter.
                        reservation.setAdvantage((Trailer) context.deserialize(jObject.getJsonObject("discount"), Trailer.class));
                        reservation.setRestriction((Trailer) context.deserialize(jObject.getJsonObject("restriction"), Trailer.class));
                        reservation.setFare((Trailer) context.deserialize(jObject.getJsonObject("fare"), Trailer.class));

                        reservation.setCpe((Cost) context.deserialize(jObject.getJsonObject("cpe"), Cost.class));
                        reservation.setPrices((Cost) context.deserialize(jObject.getJsonObject("prices"), Cost.class));

                        JsonNullSafeWrapper fareImport = new JsonNullSafeWrapper(jObject.getJsonObject("import"));
                        reservation.setBookingFare(fareImport.getFloat("booking"));
                        reservation.setTotalFare(fareImport.getFloat("fare"));
                        reservation.setTotalCpe(fareImport.getFloat("cpe"));
                        reservation.setTotalCpc(fareImport.getFloat("cpc"));
                        reservation.setCommission(fareImport.getFloat("cpc"));
                        reservation.setDiscount(fareImport.getFloat("discount"));
                        return reservation;
                    }
                });
        gsonBuilder.registerTypeAdapter(TPVParams.class,
                new JsonDeserializer<TPVParams>() {
                    @Override
                    public TPVParams deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        TPVParams tpvParams = new TPVParams();
                        // Copies five string fields for the payment step. The JSON keys "urlOK"
                        // and "urlKO" feed the merchant OK and KO URLs.
                        JsonNullSafeWrapper jsonObject = new JsonNullSafeWrapper(json);
                        tpvParams.setOrderNumber(jsonObject.getString("orderNumber"));
                        tpvParams.setUrlToLoad(jsonObject.getString("urlToLoad"));
                        tpvParams.setMerchantUrlOk(jsonObject.getString("urlOK"));
                        tpvParams.setMerchantUrlKo(jsonObject.getString("urlKO"));
                        tpvParams.setTransactionIdIecisa(jsonObject.getString("transactionIdIecisa"));
                        return tpvParams;
                    }
                });
        gsonBuilder.registerTypeAdapter(MakeReservation.class,
                new JsonSerializer<MakeReservation>() {
                    @Override
                    public JsonElement serialize(MakeReservation data, Type typeOfSrc, JsonSerializationContext context) {
                        // Builds the reservation request from data.booking. Any
                        // NullPointerException anywhere, such as a missing outward journey or
                        // missing contact info, makes the whole body an empty object.
                        try {
                            Booking booking = data.booking;
                            JsonObject reservationJSON = new JsonObject();
                            // Fixed source tag sent with every reservation body; the prices body
                            // uses the same value.
                            reservationJSON.addProperty("source", "ANDROID_APP");
                            reservationJSON.add("outward", getJourneyJSON(booking.getJourney(Journey.Direction.OUTWARD)));
                            // A booking without a return journey still sends the "return" key, as
                            // JSON null.
                            reservationJSON.add("return", booking.hasJourney(Journey.Direction.RETURN) ?
                                    getJourneyJSON(booking.getJourney(Journey.Direction.RETURN)) : null);
                            reservationJSON.addProperty("travelType", booking.getType().serialize());
                            reservationJSON.addProperty("adults", booking.getPassengerCount(Passenger.Type.ADULT));
                            reservationJSON.addProperty("children", booking.getPassengerCount(Passenger.Type.CHILD));
                            reservationJSON.addProperty("infants", booking.getPassengerCount(Passenger.Type.BABY));
                            // The top-level fare id always comes from the outward journey's
                            // selected fare, even when getJourneyJSON sends upper-fare details for
                            // that journey.
                            reservationJSON.addProperty("fare", booking.getJourney(Journey.Direction.OUTWARD)
                                    .getFareSelected().getId());
                            // Without an advantage the discount is sent as JSON null; the prices
                            // body sends an empty string instead.
                            reservationJSON.addProperty("discount", booking.getAdvantage() != null ?
                                    booking.getAdvantage().getCode() : null);
                            JsonObject holder = new JsonObject();
                            holder.addProperty("membership", booking.getDiscountCoupon());
                            holder.addProperty("mobilephone", booking.getContactInfo().getMobilePhone());
                            holder.addProperty("email", booking.getContactInfo().getEmail());
                            reservationJSON.add("holder", holder);
                            final JsonArray passengers = new JsonArray();
                            // The outward departure date is read once and passed to every
                            // passenger, so all ages are computed against the same day.
                            JourneyDate departureDate = booking.getJourney(Journey.Direction.OUTWARD)
                                    .getDepartureDate();
                            for (Passenger passenger : booking.getPassengers()) {
                                passengers.add(getPassengerJSON(passenger, departureDate));
                            }
                            reservationJSON.add("passengers", passengers);
                            // The vehicle and trailer keys are left out entirely, not sent as
                            // null, when the booking has none.
                            if (booking.hasVehicle())
                                reservationJSON.add("vehicle", getVehicleJSON(booking.getVehicle()));
                            if (booking.hasTrailer())
                                reservationJSON.add("trailer", getVehicleJSON(booking.getTrailer()));
                            reservationJSON.addProperty("insurance", booking.hasInsurance());
                            return reservationJSON;
                        } catch (NullPointerException e) {
                            return new JsonObject();
                        }
                    }
                });
        gsonBuilder.registerTypeAdapter(Prices.class,
                new JsonSerializer<Prices>() {
                    @Override
                    public JsonElement serialize(Prices src, Type typeOfSrc, JsonSerializationContext context) {
                        // Builds the price query from src.query. Origin and destination are sent
                        // as node codes looked up from the route's descriptions in StaticData, so
                        // the catalogue must already be loaded for those lookups to find codes.
                        try {
                            JsonObject pricesJSON = new JsonObject();
                            BookingQuery bookingQuery = src.query;

                            Route route = bookingQuery.getRoute();
                            String origin = StaticData.data().getNodeCodeFromDesc(route.getDescriptionOrigin());
                            String destination =
                                    StaticData.data().getNodeCodeFromDesc(route.getDescriptionDestination());

                            pricesJSON.addProperty("source", "ANDROID_APP");
                            pricesJSON.addProperty("origin", origin);
                            pricesJSON.addProperty("destination", destination);
                            pricesJSON.addProperty("travelType", bookingQuery.getType().serialize());
                            // A missing outward or return date is sent as an empty string, through
                            // formatDate's null handling.
                            pricesJSON.addProperty("outwardDate", formatDate(bookingQuery.getOutwardDateMillis()));
                            pricesJSON.addProperty("returnDate", formatDate(bookingQuery.getReturnDateMillis()));

                            PassageQuery passageQuery = bookingQuery.getPassageQuery();
                            pricesJSON.addProperty("adults", passageQuery.getPassengerCount(Passenger.Type.ADULT));
                            pricesJSON.addProperty("children", passageQuery.getPassengerCount(Passenger.Type.CHILD));
                            pricesJSON.addProperty("infants", passageQuery.getPassengerCount(Passenger.Type.BABY));
                            // No advantage is sent as an empty string here, unlike the reservation
                            // body.
                            pricesJSON.addProperty("discount", passageQuery.getAdvantage() != null ? passageQuery.getAdvantage().getCode() : "");
                            pricesJSON.addProperty("membership", passageQuery.getDiscountCoupon());

                            SupplementQuery supplementQuery = bookingQuery.getSupplementQuery();
                            // The key carries JSON null both when there is no restriction and when
                            // it has no code.
                            pricesJSON.addProperty("restriction",
                                    supplementQuery.getRestriction() == null || !supplementQuery.getRestriction().hasCode() ?
                                            null : supplementQuery.getRestriction().getCode());

                            // Both pet keys are always present, each as JSON null when that
                            // direction's pet data is not valid.
                            pricesJSON.add("outwardPet", supplementQuery.getOutwardPets().hasValidData() ?
                                    getPetsJSON(supplementQuery.getOutwardPets()) : null);
                            pricesJSON.add("returnPet", supplementQuery.getReturnPets().hasValidData() ?
                                    getPetsJSON(supplementQuery.getReturnPets()) : null);

                            Vehicle vehicle = supplementQuery.getVehicle();
                            // Only a vehicle or trailer with a category is sent; otherwise its key
                            // is omitted.
                            if (vehicle != null && vehicle.hasCategory()) {
                                pricesJSON.add("vehicle", getVehicleJSON(vehicle));
                            }
                            Vehicle trailer = supplementQuery.getTrailer();
                            if (trailer != null && trailer.hasCategory()) {
                                pricesJSON.add("trailer", getVehicleJSON(trailer));
                            }
                            return pricesJSON;
                        } catch (NullPointerException exc) {
                            return new JsonObject();
                        }
                    }
                });

        gsonBuilder.registerTypeAdapter(StaticData.class,
                new JsonDeserializer<StaticData>() {
                    @Override
                    public StaticData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        // The wrapper serves the section reads, and the same element cast to
                        // JsonObject is handed to fetchData.
                        JsonNullSafeWrapper jObject = new JsonNullSafeWrapper(json);
                        JsonObject _data = (JsonObject) json;

                        // Eleven generic lists, each parsed as Trailer items and cached in the
                        // database under its own tag name.
                        fetchData(_data, "passengerDocuments");
                        fetchData(_data, "passengerTypes");
                        fetchData(_data, "passengerGenders");
                        fetchData(_data, "passengerCities");
                        fetchData(_data, "vehiclesCategories");
                        fetchData(_data, "trailers");
                        fetchData(_data, "pets");
                        fetchData(_data, "discounts");
                        fetchData(_data, "discountDocuments");
                        fetchData(_data, "countries");
                        fetchData(_data, "ships");

                        // A present but empty ports array changes nothing, so the previously
                        // loaded and stored ports stay in place.
                        if (jObject.has("ports")) {
                            List<Port> ports = gsonInstance.fromJson(jObject.getJsonArray("ports")
                                    .toString(), new TypeToken<ArrayList<Port>>() {
                            }.getType());
                            if (!CollectionUtils.isEmpty(ports)) {
                                StaticData.data().setPorts(ports);
                                DatabaseSupplier.storePorts(ports);
                            }
                        } else {
                            StaticData.data().setPorts(DatabaseSupplier.getPorts());
                        }

                        // Route entries are expanded into node-to-node routes. The result is set
                        // and stored even when it is empty, unlike ports.
                        if (jObject.has("routes")) {
                            List<RouteJson> routesJSON = gsonInstance.fromJson(jObject.getJsonArray("routes")
                                    .toString(), new TypeToken<ArrayList<RouteJson>>() {
                            }.getType());

                            List<Route> routes = new ArrayList<>();
                            if (!CollectionUtils.isEmpty(routesJSON)) {
                                for (RouteJson routeJSON : routesJSON) {
                                    routes.addAll(getRoutes(routeJSON));
                                }
                            }
                            StaticData.data().setRoutes(routes);
                            DatabaseSupplier.storeRoutes(routes);

                        } else {
                            StaticData.data().setRoutes(DatabaseSupplier.getRoutes());
                        }

                        // Paths are kept as a JSON string in preferences under "__paths" instead
                        // of the database. isJsonPathsEmpty checks the same key.
                        if (jObject.has("originDestination")) {
                            List<OriginDestination> paths = gsonInstance
                                    .fromJson(jObject.getJsonArray("originDestination")
                                                    .toString(),
                                            new TypeToken<ArrayList<OriginDestination>>() {
                                            }.getType());
                            if (!CollectionUtils.isEmpty(paths)) {
                                PreferenceStore.putString("__paths", gsonInstance.toJson(paths));
                                StaticData.data().setPaths(paths);
                            }

                        } else {
                            // With no stored string, the paths in StaticData are left as they
                            // were.
                            String pathsJSON = PreferenceStore.getString("__paths", "");
                            if (!pathsJSON.isEmpty()) {
                                List<OriginDestination> paths = gsonInstance
                                        .fromJson(pathsJSON, new TypeToken<ArrayList<OriginDestination>>() {
                                        }.getType());
                                StaticData.data().setPaths(paths);
                            }
                        }

                        // As with ports, an empty accommodations array keeps the existing
                        // in-memory and stored lists.
                        if (jObject.has("accommodations")) {
                            List<Accommodation> accommodations = gsonInstance
                                    .fromJson(jObject.getJsonArray("accommodations").toString(),
                                            new TypeToken<ArrayList<Accommodation>>() {
                                            }.getType());
                            if (!CollectionUtils.isEmpty(accommodations)) {
                                StaticData.data().setAccommodations(accommodations);
                                DatabaseSupplier.storeAccommodations(accommodations);
                            }
                        } else {
                            StaticData.data().setAccommodations(DatabaseSupplier.getAccommodations());
                        }

                        // Restrictions follow the same rule as ports: an empty array keeps the
                        // existing in-memory and stored lists.
                        if (jObject.has("restrictions")) {
                            List<Restriction> restrictions = gsonInstance
                                    .fromJson(jObject.getJsonArray("restrictions").toString(),
                                            new TypeToken<ArrayList<Restriction>>() {
                                            }.getType());
                            if (!CollectionUtils.isEmpty(restrictions)) {
                                StaticData.data().setRestrictions(restrictions);
                                DatabaseSupplier.storeRestrictions(restrictions);
                            }
                        } else {
                            StaticData.data().setRestrictions(DatabaseSupplier.getRestrictions());
                        }

                        // Vehicles have no else branch, so a response without them neither reloads
                        // nor clears the vehicle list here. The vehicle-category list used by the
                        // Vehicle adapter is loaded earlier in this method, through fetchData.
                        if (jObject.has("vehicles")) {
                            List<Vehicle> vehicles = gsonInstance
                                    .fromJson(jObject.getJsonArray("vehicles").toString(),
                                            new TypeToken<ArrayList<Vehicle>>() {
                                            }.getType());
                            if (!CollectionUtils.isEmpty(vehicles)) {
                                StaticData.data().setVehicles(vehicles);
                                DatabaseSupplier.storeVehicles(vehicles);
                            }
                        }

                        // The home image and text are replaced only when the response carries
                        // them; otherwise the current values remain.
                        if (jObject.has("background.image")) {
                            StaticData.data().setHomeImage(jObject.getString("background.image"));
                        }

                        if (jObject.has("background.image.text")) {
                            StaticData.data().setHomeText(jObject.getString("background.image.text"));
                        }

                        // Records the time of every static-data parse, whichever sections the
                        // response contained.
                        PreferenceStore.putLong("__latest_update", System.currentTimeMillis());
                        // Returns the shared singleton itself, so the parsed result and
                        // StaticData.data() are the same object.
                        return StaticData.data();
                    }
                });
        gsonBuilder.registerTypeAdapter(Port.class,
                new JsonDeserializer<Port>() {
                    @Override
                    public Port deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        JsonNullSafeWrapper jObject = new JsonNullSafeWrapper(json);
                        // A port keeps both its own id and description and the id and description
                        // of the node it belongs to.
                        return new Port(jObject.getString("id"),
                                jObject.getString("desc"),
                                jObject.getString("nodeId"),
                                jObject.getString("nodeDesc"));
                    }
                });
        gsonBuilder.registerTypeAdapter(Accommodation.class,
                new JsonDeserializer<Accommodation>() {
                    @Override
                    public Accommodation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        JsonNullSafeWrapper jObject = new JsonNullSafeWrapper(json);
                        // The "category" array must hold strings. Each one is copied in order into
                        // the accommodation's category list.
                        JsonArray categoryJSON = jObject.getJsonArray("category");
                        List<String> categories = new ArrayList<>();
                        for (int i = 0; i < categoryJSON.size(); i++) {
                            categories.add(categoryJSON.get(i).getAsString());
                        }
                        return new Accommodation(jObject.getString("id"),
                                jObject.getString("desc"), categories);
                    }
                });
        gsonBuilder.registerTypeAdapter(Restriction.class,
                new JsonDeserializer<Restriction>() {
                    @Override
                    public Restriction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        JsonNullSafeWrapper jObject = new JsonNullSafeWrapper(json);
                        // Builds a restriction from its id, description and name strings.
                        return new Restriction(jObject.getString("id"),
                                jObject.getString("desc"),
                                jObject.getString("name"));
                    }
                });
        gsonBuilder.registerTypeAdapter(Vehicle.class, new JsonDeserializer<Vehicle>() {
            @Override
            public Vehicle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                JsonNullSafeWrapper jObject = new JsonNullSafeWrapper(json);
                Vehicle vehicle = new Vehicle();
                // The category code is resolved through StaticData rather than kept as a raw
                // string.
                vehicle.setCategory(StaticData.data().getVehicleCategory(jObject.getString("category")));
                vehicle.setBrand(jObject.getString("brand"));
                vehicle.setModel(jObject.getString("model"));
                vehicle.setMessage(jObject.getString("message"));
                return vehicle;
            }
        });
        //endregion

        gsonInstance = gsonBuilder.create();
    }

    /**
     * True when nothing has been stored under "__paths", for example before any response carried a
     * non-empty path list.
     */
    public static boolean isJsonPathsEmpty() {
        return PreferenceStore.getString("__paths", "").isEmpty();
    }

    /**
     * Combines the day from "date" with the hour and minute from "time". For example, a "time" of
     * "1845" sets 18:45 on the parsed day, and seconds stay at zero because the parsed day starts
     * at midnight. Any failure returns the current date and time.
     */
    private static Date parseDate(JsonObject jDate) {
        try {
            Calendar date = Calendar.getInstance();
            Calendar time = Calendar.getInstance();

            JsonNullSafeWrapper jObject = new JsonNullSafeWrapper(jDate);
            date.setTime(dateFormatter.parse(jObject.getString("date")));
            time.setTime(timeFormatter.parse(jObject.getString("time")));
            date.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, time.get(Calendar.MINUTE));

            return date.getTime();
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * A null or unparsable string returns the current date and time instead of throwing.
     */
    public static Date parseDate(String date) {
        try {
            return dateFormatter.parse(date);
        } catch (NullPointerException | ParseException e) {
            return new Date();
        }
    }

    /**
     * Gson fills these public fields by reflection from each "routes" entry. "accommodations"
     * holds the ids that getRoutes adds to every route built from the entry.
     */
    private class RouteJson {
        public String origin;
        public String destination;
        public List<String> accommodations;
    }
}
