/*
 * Parses a static-data answer with the Gson from JsonUtils and checks two effects of that parse:
 * it fills the shared StaticData instance, and it writes database rows and an update timestamp in
 * PreferenceStore. Later tests check that lists an answer leaves out are filled from those stored
 * rows. They also check that a booking query becomes a prices request body, that a reservation
 * answer maps onto Reservation, and that a transaction survives a Parcel round trip. setUp repeats
 * the app's start-up before each test, so every test begins with the resource's data stored.
 */
package com.daltetra.balearia.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.activeandroid.ActiveAndroid;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.IecisaTransaction;
import com.daltetra.balearia.data.model.PassageQuery;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.balearia.data.model.request.Prices;
import com.daltetra.balearia.utils.database.DatabaseSupplier;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import core.lib.util.PreferenceStore;
import lib.common.util.model.Trailer;

@RunWith(RobolectricTestRunner.class)
public class StaticDataJsonTest {

    /**
     * Reads the resource from the test classpath root as UTF-8. If the resource is absent,
     * getResourceAsStream returns null and readAllBytes fails with a NullPointerException.
     */
    static String staticDataJson() throws Exception {
        try (InputStream in = StaticDataJsonTest.class.getResourceAsStream("/static_data.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The start-up the Application does, then a static-data answer parsed as the app parses it. */
    static StaticData loadStaticData() throws Exception {
        // PreferenceStore and ActiveAndroid must be initialised before fromJson, because the parse
        // itself writes the timestamp and the database rows that the tests read.
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.init(app);
        ActiveAndroid.initialize(app);
        return JsonUtils.getGson().fromJson(staticDataJson(), StaticData.class);
    }

    @Before
    public void setUp() throws Exception {
        // The returned object is not kept; tests read the filled data through StaticData.data().
        loadStaticData();
    }

    @Test
    public void staticDataAnswerFillsStaticDataAndDatabase() {
        // StaticData.data() returns the instance that the parse in setUp filled.
        StaticData data = StaticData.data();
        // sorted by description; the NIE document takes the code "Ie"
        assertEquals("DNI", data.getDocuments().get(0).getDescription());
        assertEquals("Ie", data.getDocuments().get(1).getCode());
        assertEquals(3, data.getNodes().size());
        // The node code is looked up with a lower-case description.
        assertEquals("NLE", data.getNodeCodeFromDesc("dénia"));
        assertEquals("Turismo", data.getVehicleCategory("T1").getDescription());
        assertEquals("[SEAT]", data.getVehicleBrands().toString());
        assertEquals("Mini", data.getRestriction("F2").getDescription());
        assertEquals("http://127.0.0.1/home.png", data.getHomeImage());
        assertEquals(1, data.getRoute(data.getNode("NLE"), data.getNode("NIB")).getAccommodations().size());

        // The same parse also stored three document rows, three ports, one route and the vehicle
        // rows.
        assertEquals(3, DatabaseSupplier.getItems(StaticData.Fields.DOCUMENTS).size());
        assertEquals(3, DatabaseSupplier.getPorts().size());
        assertEquals("[BUTACA]", DatabaseSupplier.getAccommodations().get(0).getCategory().toString());
        assertEquals(1, DatabaseSupplier.getRoutes().size());
        assertEquals("SEAT", DatabaseSupplier.getVehicles().get(0).getBrand());
        // The parse stores a positive time under "__latest_update".
        assertTrue(PreferenceStore.getLong("__latest_update", 0) > 0);
    }

    @Test
    public void listsTheAnswerLeavesOutComeFromTheCache() {
        // Empties genders and restrictions and clears ports in the shared instance. Any values
        // that appear after the next parse must therefore come from the stored rows, not from
        // memory.
        StaticData.data().setData(StaticData.Fields.GENDERS, new ArrayList<Trailer>());
        StaticData.data().setRestrictions(new ArrayList<>());
        StaticData.data().setPorts(null);

        // This answer carries only an empty ships list, so genders, restrictions and nodes must be
        // restored from the database written in setUp.
        StaticData data = JsonUtils.getGson().fromJson("{\"ships\": []}", StaticData.class);

        assertTrue(data.getGenders().contains(new Trailer("F")));
        assertEquals("Completa", data.getRestriction("F0").getDescription());
        assertEquals("NIB", data.getNodeCodeFromDesc("Ibiza"));
        // a list the answer sends empty stays empty
        assertTrue(data.getShips().isEmpty());
    }

    @Test
    public void pricesBodyFromBookingQuery() {
        StaticData data = StaticData.data();
        // Builds a one-way query on the route between the two nodes and adds one child.
        // updatePassage writes the edited PassageQuery back into the query.
        BookingQuery query = new BookingQuery();
        query.setRoute(data.getRoute(data.getNode("NLE"), data.getNode("NIB")));
        query.setType(BookingQuery.Type.ONE_WAY);
        query.setOutwardDate(new GregorianCalendar(2027, 6, 1).getTime());
        PassageQuery passage = query.getPassageQuery();
        passage.setPassengerCount(Passenger.Type.CHILD, 1);
        query.updatePassage(passage);

        // The request body is serialised with the same Gson the app uses, so the key names are the
        // ones sent to the server.
        JsonObject body = JsonUtils.getGson().toJsonTree(new Prices(query)).getAsJsonObject();

        assertEquals("ANDROID_APP", body.get("source").getAsString());
        assertEquals("NLE", body.get("origin").getAsString());
        assertEquals("NIB", body.get("destination").getAsString());
        assertEquals("2027-07-01", body.get("outwardDate").getAsString());
        assertEquals(BookingQuery.Type.ONE_WAY.serialize(), body.get("travelType").getAsInt());
        // Only the child count is set, so the single adult comes from the query's default
        // passenger counts.
        assertEquals(1, body.get("adults").getAsInt());
        assertEquals(1, body.get("children").getAsInt());
        // A restriction code is sent even though the test sets none on the query.
        assertEquals("F2", body.get("restriction").getAsString());
        // A query without a vehicle produces no "vehicle" key at all.
        assertFalse(body.has("vehicle"));
    }

    @Test
    public void reservationAnswerParsed() {
        String answer = "{\"reservation\": {\"details\": {\"locator\": \"BA12345\"},"
                + " \"discount\": {\"id\": \"R\", \"desc\": \"Residente\"}, \"restriction\": {\"id\": \"F2\", \"desc\": \"Mini\"},"
                + " \"fare\": {\"id\": \"BAS\", \"desc\": \"Básica\"}, \"prices\": {\"adult\": 60.5, \"vehicle\": 90},"
                + " \"import\": {\"booking\": 125.0, \"fare\": 150.5, \"cpe\": 1.5, \"cpc\": 2, \"discount\": 25.5}}}";

        // The nested answer maps onto one Reservation: details, discount, restriction, fare,
        // prices and import amounts.
        Reservation reservation = JsonUtils.getGson().fromJson(answer, Reservation.class);

        assertEquals("BA12345", reservation.getLocator());
        // The "discount" object in the answer is read back as the advantage.
        assertEquals("R", reservation.getAdvantage().getCode());
        assertEquals("Básica", reservation.getFare().getDescription());
        assertTrue(reservation.getRestriction().equals("F2"));
        assertEquals(60.5, reservation.getPrices().getPassengerAmount(Passenger.Type.ADULT), 0);
        // The booking fare comes from import.booking.
        assertEquals(125.0f, reservation.getBookingFare(), 0);
        assertEquals(5.0f, reservation.getInsurancePrice(), 0.001);
        // The discount comes from import.discount, which equals the fare of 150.5 minus the
        // booking amount of 125.0.
        assertEquals(25.5f, reservation.getDiscount(), 0);
        assertNull(reservation.getCpe());
        assertNotEquals(0, reservation.getTotalCpc(), 0);
    }

    @Test
    public void transactionAnswerWithoutTimeoutCrossesTheGatewaysResult() {
        // The answer has no timeout field.
        IecisaTransaction sent = JsonUtils.getGson().fromJson("{\"transactionId\": \"T-1\", \"urlOK\": \"https://pay.example/ok\"}", IecisaTransaction.class);
        // the gateway screen hands the transaction back in its result intent
        Parcel parcel = Parcel.obtain();
        // After writing, the data position must be reset to 0; otherwise CREATOR would start
        // reading at the end of the written data.
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IecisaTransaction back = IecisaTransaction.CREATOR.createFromParcel(parcel);
        assertEquals("T-1", back.getTransactionId());
        assertEquals("https://pay.example/ok", back.getUrlOk());
        // A missing timeout stays null through the parcel instead of becoming 0.
        assertNull(back.getTimeout());
    }
}
