/*
 * Each public method picks a backend path, wraps its arguments in a request object and hands path,
 * body and answer type to call. Answer types are classes, or TypeToken types for lists. Only
 * loadVehicles adds work: it wraps the caller's callback so received vehicles are stored and
 * StaticData refreshed before the caller hears. That step writes to PreferenceStore, so its init
 * must have run before a vehicles answer arrives.
 */
package shared.core.app.api;

import com.daltetra.balearia.data.model.AvailableDates;
import com.daltetra.balearia.data.model.BoardingPass;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.BookingQuery;
import com.daltetra.balearia.data.model.IecisaTransaction;
import com.daltetra.balearia.data.model.Offer;
import com.daltetra.balearia.data.model.OfferDetail;
import com.daltetra.balearia.data.model.PaymentConfirmed;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.balearia.data.model.TPVParams;
import com.daltetra.balearia.data.model.Vehicle;
import com.daltetra.balearia.data.model.request.Availability;
import com.daltetra.balearia.data.model.request.BoardingPassQuery;
import com.daltetra.balearia.data.model.request.IecisaAmountTransaction;
import com.daltetra.balearia.data.model.request.IecisaPayment;
import com.daltetra.balearia.data.model.request.Locator;
import com.daltetra.balearia.data.model.request.LocatorWithId;
import com.daltetra.balearia.data.model.request.MakeReservation;
import com.daltetra.balearia.data.model.request.Prices;
import com.daltetra.balearia.data.model.request.SendTicketsWhatsappDataDto;
import com.daltetra.balearia.data.model.request.StaticDataTimestamp;
import com.daltetra.balearia.data.model.request.StaticVehiclesDataTimeStamp;
import com.daltetra.balearia.data.model.request.UrlDetail;
import com.daltetra.balearia.utils.database.DatabaseSupplier;
import com.daltetra.balearia.utils.json.JsonUtils;
import com.daltetra.utils.comm.CommCallback;
import com.daltetra.utils.comm.CommListener;
import com.daltetra.utils.comm.NetworkManager;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import core.lib.util.PreferenceStore;

/**
 * The booking backend's client. Every call is asynchronous and answers its callback on the main
 * thread; bodies and answers go through JsonUtils' Gson.
 */
public class ApiService {

    /**
     * Every public call goes through here, so each request uses the same Gson for body and answer.
     * getOffers passes a null body.
     */
    private static <T> void call(String path, Object body, Type type, CommListener<T> callback) {
        NetworkManager.request(path, body, JsonUtils.getGson(), type, callback);
    }

    /**
     * The answer fills StaticData and its cache; "__latest_update" is written as it is read.
     */
    public static void loadStaticData(CommListener<StaticData> callback) {
        call("staticData", new StaticDataTimestamp(), StaticData.class, callback);
    }

    /**
     * The vehicles changed since the last load are stored into StaticData and the database
     * before the callback hears them; with none changed, the stored ones stay in use.
     */
    public static void loadVehicles(final CommCallback<List<Vehicle>> callback) {
        // Taken before sending, so the stored update time is when the request left, not when the
        // answer came.
        final long requested = System.currentTimeMillis();
        // The anonymous TypeToken subclass keeps the List<Vehicle> element type, which a plain
        // class literal can't carry for Gson.
        call("vehicles", new StaticVehiclesDataTimeStamp(), new TypeToken<List<Vehicle>>() {
        }.getType(), new CommCallback<List<Vehicle>>() {
            @Override
            public void onCommStart() {
                callback.onCommStart();
            }

            @Override
            public void onCommSuccess(List<Vehicle> vehicles) {
                // A null or empty answer stores nothing, but the lines below still reload
                // StaticData from the database and move the update time forward.
                if (vehicles != null && !vehicles.isEmpty()) {
                    DatabaseSupplier.storeVehicles(vehicles);
                }
                // StaticData takes DatabaseSupplier's list, so it holds what the database returns
                // rather than only the received vehicles.
                StaticData.data().setVehicles(DatabaseSupplier.getVehicles());
                PreferenceStore.putLong("__latest_update_vehicles", requested);
                // The caller gets the raw received list, possibly null or empty, not the
                // database's list.
                callback.onCommSuccess(vehicles);
            }

            @Override
            public void onCommError(int errorCode, String errorMessage) {
                // On error nothing is stored and the update time is not moved.
                callback.onCommError(errorCode, errorMessage);
            }
        });
    }

    public static void searchJourneys(BookingQuery query, CommCallback<BookingQuery.Result> callback) {
        call("prices", new Prices(query), BookingQuery.Result.class, callback);
    }

    /**
     * The same prices request as a search, to check the chosen fares still stand.
     */
    public static void validateBookingQuery(BookingQuery query, CommCallback<BookingQuery.Result> callback) {
        searchJourneys(query, callback);
    }

    public static void fetchAvailableDates(Availability availability, CommCallback<AvailableDates> callback) {
        call("availability", availability, AvailableDates.class, callback);
    }

    public static void fetchBoardingPasses(String locator, String document, String email, CommCallback<BoardingPass.Result> callback) {
        call("boardingPasses", new BoardingPassQuery(locator, document, email), BoardingPass.Result.class, callback);
    }

    public static void getOffers(CommCallback<List<Offer>> callback) {
        // Offers take no body. The list type comes from a TypeToken, as for vehicles.
        call("offers", null, new TypeToken<List<Offer>>() {
        }.getType(), callback);
    }

    public static void getOfferDetail(String url, CommCallback<OfferDetail> callback) {
        call("offerDetail", new UrlDetail(url), OfferDetail.class, callback);
    }

    public static void requestTransaction(float amount, String locator, String device, String version, CommCallback<IecisaTransaction> callback) {
        call("payment/transaction", new IecisaAmountTransaction(amount, locator, device, version), IecisaTransaction.class, callback);
    }

    public static void confirmTransaction(String transactionId, Reservation reservation, CommCallback<PaymentConfirmed> callback) {
        call("payment/confirm", new IecisaPayment(transactionId, reservation), PaymentConfirmed.class, callback);
    }

    public static void cancelReservation(Reservation reservation, CommCallback<Object> callback) {
        // The answer is read as a bare Object, so its contents reach the callback untyped.
        call("reservation/cancel", new LocatorWithId(reservation), Object.class, callback);
    }

    public static void refreshReservation(Booking booking, CommCallback<Reservation> callback) {
        // Sends a MakeReservation built from the booking to the reservation path and answers with
        // the resulting Reservation.
        call("reservation", new MakeReservation(booking), Reservation.class, callback);
    }

    public static void fetchTpvParams(Reservation reservation, CommCallback<TPVParams> callback) {
        call("payment/tpv", new Locator(reservation), TPVParams.class, callback);
    }

    public static void sendWhatsapp(SendTicketsWhatsappDataDto tickets, CommCallback<String> callback) {
        // The answer is handed over as a String, with no model of its own.
        call("whatsapp", tickets, String.class, callback);
    }
}
