package app.core.service.data;

import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.Vehicle;
import com.daltetra.balearia.utils.database.DatabaseSupplier;

/**
 * Keeps the travellers and vehicles entered in the forms, so the next booking can offer them;
 * onSaved, when given, runs once stored.
 */
public class FormStorage {

    public static void savePassenger(Passenger passenger, Runnable onSaved) {
        DatabaseSupplier.storeHistoryPassenger(passenger);
        if (onSaved != null) {
            onSaved.run();
        }
    }

    public static void saveVehicle(Vehicle vehicle, Runnable onSaved) {
        DatabaseSupplier.storeHistoryVehicle(vehicle);
        if (onSaved != null) {
            onSaved.run();
        }
    }
}
