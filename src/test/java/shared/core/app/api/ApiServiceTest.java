/*
 * Runs ApiService's calls against the booking server that Backends.start() returns. Each call
 * hands its result to a Backends.Answer; await blocks until the callback fires, and afterwards the
 * answer exposes data, errorCode, errorMessage and started. The tests cover caching of static data
 * and vehicles, dates taken from the timetable, a full flow from search through reservation and
 * payment to boarding passes, search errors, offers, and a device with no network. Most tests load
 * static data first, because queries look up nodes and routes in it.
 */
package shared.core.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.daltetra.balearia.data.model.AvailableDates;
import com.daltetra.balearia.data.model.BoardingPass;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.IecisaTransaction;
import com.daltetra.balearia.data.model.Journey.Direction;
import com.daltetra.balearia.data.model.Offer;
import com.daltetra.balearia.data.model.OfferDetail;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.PaymentConfirmed;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.balearia.data.model.TPVParams;
import com.daltetra.balearia.data.model.Vehicle;
import com.daltetra.balearia.data.model.request.Availability;
import com.daltetra.balearia.data.model.request.SendTicketsWhatsappDataDto;
import com.daltetra.balearia.testing.Backends;
import com.daltetra.balearia.testing.Backends.Answer;
import com.daltetra.balearia.utils.database.DatabaseSupplier;
import com.daltetra.utils.comm.NetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import core.lib.util.PreferenceStore;
import stubs.booking.BookingServer;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    /**
     * Tests compare URLs returned by the API with this server's own URL.
     */
    private BookingServer server;

    @Before
    public void setUp() throws Exception {
        server = Backends.start();
    }

    private static void loadStaticData() throws InterruptedException {
        Backends.loadStaticData();
    }

    /**
     * Converts a day to a Date at local midnight in the system zone, which is the form
     * Availability takes.
     */
    private static Date day(LocalDate date) {
        return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private static BookingQuery query(String origin, String destination, LocalDate outward, LocalDate back, int adults) {
        return Backends.query(origin, destination, outward, back, adults);
    }

    @Test
    public void staticDataAndVehiclesStoredThenServedFromTheCache() throws Exception {
        loadStaticData();
        // The server's static data has seven nodes, and loading it stores a positive update time.
        assertEquals(7, StaticData.data().getNodes().size());
        assertTrue(PreferenceStore.getLong("__latest_update", 0) > 0);

        Answer<List<Vehicle>> vehicles = new Answer<>();
        // Loading vehicles fills the database, the brands in StaticData and their own timestamp,
        // "__latest_update_vehicles".
        ApiService.loadVehicles(vehicles);
        assertEquals(6, vehicles.await().data.size());
        assertEquals(6, DatabaseSupplier.getVehicles().size());
        assertTrue(StaticData.data().getVehicleBrands().contains("RENAULT"));
        assertTrue(PreferenceStore.getLong("__latest_update_vehicles", 0) > 0);

        // nothing changed since: the answers are empty and the stored copies stay in use
        StaticData.data().setVehicles(new ArrayList<>());
        // With the in-memory vehicles and ports cleared, anything that is still present afterwards
        // must have been read back from storage.
        StaticData.data().setPorts(null);
        Answer<List<Vehicle>> again = new Answer<>();
        ApiService.loadVehicles(again);
        // The second answer is empty, yet the brands are still found, so they come from the stored
        // copies.
        assertTrue(again.await().data.isEmpty());
        assertTrue(StaticData.data().getVehicleBrands().contains("RENAULT"));
        loadStaticData();
        // Static data is reloaded while ports are still cleared, and the same seven nodes return
        // from storage.
        assertEquals(7, StaticData.data().getNodes().size());
    }

    @Test
    public void availableDatesFollowTheTimetable() throws Exception {
        loadStaticData();
        // TemporalAdjusters.next never returns today, so this is always a Monday strictly in the
        // future.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        Answer<AvailableDates> daily = new Answer<>();
        // On this route every day in a 14-day window has a sailing, so 14 dates come back.
        ApiService.fetchAvailableDates(new Availability("NLE", "NIB", day(monday), 14), daily);
        assertEquals(14, daily.await().data.getDates().size());

        Answer<AvailableDates> weekly = new Answer<>();
        ApiService.fetchAvailableDates(new Availability("NLE", "NMA", day(monday), 7), weekly);
        AvailableDates dates = weekly.await().data;
        // On this route the 7-day window holds only 3 sailing dates. The following Tuesday is one
        // of them, and the Monday itself is not.
        assertEquals(3, dates.getDates().size());
        assertTrue(dates.isDateSelectable(day(monday.plusDays(1))));
        assertFalse(dates.isDateSelectable(day(monday)));
    }

    @Test
    public void searchReserveAndPayThenBoardingPasses() throws Exception {
        loadStaticData();
        LocalDate outward = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        // The return is two days after the outward day, with two adults.
        BookingQuery query = query("NLE", "NIB", outward, outward.plusDays(2), 2);
        Booking booking = Backends.booking(query);
        assertEquals("NLE", booking.getJourney(Direction.OUTWARD).getOriginCode());
        assertEquals("MARTI I SOLER", booking.getJourney(Direction.OUTWARD).getShip().getName());
        String[] documents = {"12345678Z", "87654321X"};
        // Each of the two passengers gets a name, gender, document type and document number, as
        // the reservation requires.
        for (int i = 0; i < 2; i++) {
            Passenger passenger = booking.getPassengers().get(i);
            passenger.setName(i == 0 ? "Ana" : "Joan");
            passenger.setFirstSurname("Pons");
            passenger.setGender(i == 0 ? "F" : "M");
            passenger.getIdentificationCard().setDocumentType("D");
            passenger.getIdentificationCard().setReferenceNumber(documents[i]);
        }
        booking.getContactInfo().setEmail("ana@example.com");

        Answer<Reservation> reserve = new Answer<>();
        ApiService.refreshReservation(booking, reserve);
        Reservation reservation = reserve.await().data;
        String locator = reservation.getLocator();
        // 2 adults x 45 EUR x 0.8 (mini fare) each way, plus 2 EUR fees for each adult
        assertEquals(148.0f, reservation.getBookingFare(), 0.001);
        assertTrue(booking.isPriceDifferenceAcceptable(reservation));

        Answer<BoardingPass.Result> unpaid = new Answer<>();
        // Asking for boarding passes before payment answers with error code 898 instead of passes.
        ApiService.fetchBoardingPasses(locator, documents[1], null, unpaid);
        assertEquals(898, unpaid.await().errorCode);

        Answer<TPVParams> tpv = new Answer<>();
        ApiService.fetchTpvParams(reservation, tpv);
        // The payment page URL lies under this server's "gateway/" path.
        assertTrue(tpv.await().data.getUrlToLoad().startsWith(server.url() + "gateway/"));

        Answer<IecisaTransaction> transaction = new Answer<>();
        // The transaction is requested for the booking fare and locator, together with a device
        // name and the app version.
        ApiService.requestTransaction(reservation.getBookingFare(), locator, "robolectric", "2.22.0", transaction);
        IecisaTransaction gateway = transaction.await().data;
        assertTrue(gateway.getUrlOk().startsWith(server.url()));
        // getTimeout returns a boxed value that can be null (see StaticDataJsonTest), so this
        // unboxing cast relies on the server sending a timeout.
        assertEquals(600, (int) gateway.getTimeout());

        Answer<PaymentConfirmed> confirmed = new Answer<>();
        ApiService.confirmTransaction(gateway.getTransactionId(), reservation, confirmed);
        assertNotNull(confirmed.await().data.getOrderNumber());

        Answer<BoardingPass.Result> wrongDocument = new Answer<>();
        ApiService.fetchBoardingPasses(locator, "00000000T", null, wrongDocument);
        // After payment, a document that belongs to no passenger answers with error code 1310.
        assertEquals(1310, wrongDocument.await().errorCode);

        Answer<BoardingPass.Result> passes = new Answer<>();
        ApiService.fetchBoardingPasses(locator, documents[1], "ana@example.com", passes);
        List<BoardingPass> list = passes.await().data.getBoardingPassList();
        // Two passengers × two sailings = four passes. Stored, they form two groups, one per
        // sailing date.
        assertEquals(4, list.size());
        DatabaseSupplier.storeBoardingPasses(list);
        assertEquals(2, DatabaseSupplier.getBoardingPassesGroupedByLocatorAndDate().size());
        // The outward sailing leaves at 0800, and its first pass belongs to the first passenger,
        // whose gender is F.
        assertEquals("F", DatabaseSupplier.getBoardingPassesGrouped(locator, outward.toString(), "0800").get(0).getPassengerGender());

        Answer<String> whatsapp = new Answer<>();
        // The phone number, locator, source and country prefix are sent. The reply text begins
        // with the number of tickets sent.
        ApiService.sendWhatsapp(new SendTicketsWhatsappDataDto("600111222", locator, "ANDROID_APP", "34"), whatsapp);
        assertTrue(whatsapp.await().data.startsWith("4 billetes"));

        Answer<Object> cancel = new Answer<>();
        ApiService.cancelReservation(reservation, cancel);
        // Cancelling the paid reservation reports error code 1.
        assertEquals(1, cancel.await().errorCode);
    }

    @Test
    public void searchErrorsCarryTheirCodes() throws Exception {
        loadStaticData();
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        Answer<BookingQuery.Result> noSailing = new Answer<>();
        ApiService.searchJourneys(query("NLE", "NMA", monday, null, 1), noSailing);
        assertEquals(900, noSailing.await().errorCode);

        PreferenceStore.putBoolean("__pet", true);
        PreferenceStore.putString("__pet_id", "T");
        PreferenceStore.putInt("__pet_amount", 1);
        PreferenceStore.putString("__trailer_type", "R1");
        BookingQuery petsAndTrailer = query("NLE", "NIB", monday, null, 1);
        // updateSupplements reads the pet and trailer settings just stored in PreferenceStore into
        // the query.
        petsAndTrailer.updateSupplements();
        Answer<BookingQuery.Result> refused = new Answer<>();
        ApiService.searchJourneys(petsAndTrailer, refused);
        // The server refuses the pet-and-trailer search with code 899 and a message that is not
        // empty.
        assertEquals(899, refused.await().errorCode);
        assertFalse(refused.errorMessage.isEmpty());
    }

    @Test
    public void offersAndTheirDetail() throws Exception {
        Answer<List<Offer>> offers = new Answer<>();
        ApiService.getOffers(offers);
        List<Offer> list = offers.await().data;
        assertEquals(3, list.size());
        // The second offer's normal price is 59.
        assertEquals(59.0f, list.get(1).getNormalPrice(), 0);

        Answer<OfferDetail> detail = new Answer<>();
        ApiService.getOfferDetail(list.get(2).getLink(), detail);
        assertEquals("Vehículo", detail.await().data.getType());
        // await has already returned, so the detail's data can be read directly; this offer
        // carries no price.
        assertEquals(null, detail.data.getPrice());
    }

    @Test
    public void noNetworkAnswersMinus201() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request is not sent. The callback still fires, so await
        // returns, started is true and the error is NetworkManager.ERROR_NO_NETWORK.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Answer<List<Offer>> offers = new Answer<>();
        ApiService.getOffers(offers);
        offers.await();
        assertTrue(offers.started);
        assertEquals(NetworkManager.ERROR_NO_NETWORK, offers.errorCode);
    }
}
