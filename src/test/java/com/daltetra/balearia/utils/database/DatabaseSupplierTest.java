/*
 * Checks that DatabaseSupplier writes boarding passes and traveller history through ActiveAndroid
 * and reads them back grouped, filtered and replaced as the app expects. Each test sets up the
 * database, stores model objects built in the test, and asserts on what the query methods return.
 * The first test covers grouping by booking and sailing and deletion by locator. The second covers
 * passenger and vehicle history, where storing the same passenger twice must leave one entry.
 */
package com.daltetra.balearia.utils.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;
import com.daltetra.balearia.data.model.BoardingPass;
import com.daltetra.balearia.data.model.IDCard;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.Vehicle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import lib.common.util.model.Trailer;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSupplierTest {

    /**
     * Runs before each test because every DatabaseSupplier call here goes through ActiveAndroid,
     * which must be bound to the Robolectric application first.
     */
    @Before
    public void setUp() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Every pass shares one route and the 0930 departure, and its passenger type is "A". Only the
     * code, locator, date, name and gender vary, so the code picks the stored row while the
     * locator and date pick the group. The id and QR text are derived from the code.
     */
    private static BoardingPass pass(String code, String locator, String date, String name, String gender) {
        return new BoardingPass("id-" + code, code, locator, "NLE-NIB", "Dénia", "Puerto de Dénia", "Ibiza",
                "Puerto de Ibiza", date, "0930", "Martí i Soler", "Butaca", name, "A", gender, null, null,
                "QR-" + code, false);
    }

    @Test
    public void boardingPassesStoredGroupedReadBackAndDeleted() {
        // The four passes form three sailings: LOC1 on the later day (codes 1 and 2), LOC2 on the
        // later day (code 3), and LOC1 on the earlier day (code 4).
        DatabaseSupplier.storeBoardingPasses(Arrays.asList(
                pass("1", "LOC1", "2027-07-02", "Ana Pons", "F"),
                pass("2", "LOC1", "2027-07-02", "Joan Pons", "M"),
                pass("3", "LOC2", "2027-07-02", "Eva Mas", "F"),
                pass("4", "LOC1", "2027-07-01", "Ana Pons", "F")));
        // storing the same code again replaces the pass
        DatabaseSupplier.storeBoardingPass(pass("2", "LOC1", "2027-07-02", "Joan Pons", "M"));

        // one entry per booking and sailing, oldest first, even for two bookings on one sailing
        List<BoardingPass> groups = DatabaseSupplier.getBoardingPassesGroupedByLocatorAndDate();
        // Three groups: LOC1 later day, LOC2 later day, LOC1 earlier day. Storing code 2 a second
        // time adds no group.
        assertEquals(3, groups.size());
        assertEquals("2027-07-01", groups.get(0).getDate().getDate());

        // Only codes 1 and 2 match this locator, date and time. The second entry is the code-2
        // pass, which is why its gender is M.
        List<BoardingPass> sailing = DatabaseSupplier.getBoardingPassesGrouped("LOC1", "2027-07-02", "0930");
        assertEquals(2, sailing.size());
        assertEquals("A", sailing.get(1).getPassengerType());
        assertEquals("M", sailing.get(1).getPassengerGender());
        // The first group is the earlier day's only pass, code 4, whose gender is F.
        assertEquals("F", groups.get(0).getPassengerGender());

        // Removes codes 1, 2 and 4 and reports true. The repeat finds no row with that locator and
        // reports false.
        assertTrue(DatabaseSupplier.deleteBoardingPasse("LOC1"));
        assertFalse("nothing left to remove", DatabaseSupplier.deleteBoardingPasse("LOC1"));
        groups = DatabaseSupplier.getBoardingPassesGroupedByLocatorAndDate();
        // Only the LOC2 sailing remains.
        assertEquals(1, groups.size());
        assertEquals("LOC2", groups.get(0).getLocator());
    }

    @Test
    public void travellerHistoryStoredAndReadBack() {
        Passenger passenger = new Passenger(Passenger.Type.ADULT);
        passenger.setName("Ana");
        passenger.setFirstSurname("Pons");
        passenger.setSecondSurname("Mas");
        passenger.setGender("F");
        passenger.setNationality("ES");
        IDCard card = passenger.getIdentificationCard();
        card.setDocumentType("D");
        card.setReferenceNumber("12345678Z");
        card.setExpirationDate(new GregorianCalendar(2030, 0, 1).getTime());
        DatabaseSupplier.storeHistoryPassenger(passenger);
        passenger.setGender("M");
        DatabaseSupplier.storeHistoryPassenger(passenger);

        List<Passenger> history = DatabaseSupplier.getPassengersHistory(Passenger.Type.ADULT);
        assertEquals(1, history.size());
        Passenger read = history.get(0);
        // The full name joins the first name and both surnames with single spaces.
        assertEquals("Ana Pons Mas", read.getFullName());
        assertEquals("M", read.getGender());
        assertEquals("12345678Z", read.getIdentificationCard().getReferenceNumber());
        // The expiry date must come back equal to the one set, so it survives storage.
        assertEquals(card.getExpirationDate(), read.getIdentificationCard().getExpirationDate());
        // History is filtered by passenger type, so nothing is stored under CHILD.
        assertTrue(DatabaseSupplier.getPassengersHistory(Passenger.Type.CHILD).isEmpty());

        Vehicle car = new Vehicle(new Trailer("T1", "Turismo"), "SEAT", "IBIZA", "");
        car.setPlate("1234ABC");
        DatabaseSupplier.storeHistoryVehicle(car);

        // The history is fetched by passing a vehicle, and the stored plate and model come back.
        List<Vehicle> vehicles = DatabaseSupplier.getVehiclesHistory(car);
        assertEquals(1, vehicles.size());
        assertEquals("1234ABC", vehicles.get(0).getPlate());
        assertEquals("IBIZA", vehicles.get(0).getModel());
    }
}
