/*
 * Runs a card payment for the current booking summary in a web payment view. startPayment asks the
 * API for a transaction, keeps it in the field, records a start event and posts a form built from
 * the fare and the transaction URLs. onGatewayResult then watches the loaded URLs. One containing
 * the OK URL finishes with RESULT_OK, one containing the KO URL finishes with RESULT_CANCELED, and
 * each sends OneSignal tags first; other URLs are ignored. Both result paths, finishWithUrl and
 * buildPaymentForm read the transaction, so they rely on startPayment having succeeded.
 */
package com.daltetra.balearia.gui.activities;

import android.content.Intent;

import com.google.gson.Gson;
import com.daltetra.balearia.data.model.IecisaTransaction;
import com.daltetra.balearia.data.model.Journey;
import com.daltetra.balearia.data.model.JourneyTrip;
import com.daltetra.balearia.tracker.onesignal.BuyDataTracking;
import com.daltetra.balearia.tracker.onesignal.BuySuccessDataTracking;
import com.daltetra.balearia.utils.SignatureUtils;
import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.utils.comm.CommCallback;
import com.onesignal.OneSignal;

import shared.core.app.api.ApiService;
import core.lib.app.tracking.Analytics;
import app.core.service.tracking.BuyTracker;

import org.json.JSONObject;

public class IECISAGatewayActivity extends BasePaymentActivity {

    /**
     * Stays null until the API call succeeds.
     */
    private IecisaTransaction transaction;

    /**
     * Converts the fare to whole cents with Math.round, so 45.678 is sent as "4568". The JSON text
     * is flattened into a form body. For example, {"K":"1","L":"2"} becomes K=1&L=2. The "https="
     * step restores the colon after a URL scheme, and removing backslashes undoes the JSON
     * escaping of slashes. Any exception, from JSON or from signing, is swallowed and leaves an
     * empty body.
     */
    private String buildPaymentForm() {
        String paymentForm = "";
        try {
            final JSONObject paymentFormObject = new JSONObject();
            final int totalPriceCents = Math.round(bookingSummary.getBookingFare() * 100);
            paymentFormObject.put("MerchantID", "YOUR_MERCHANT_ID");
            paymentFormObject.put("AcquirerBIN", "YOUR_ACQUIRER_BIN");
            paymentFormObject.put("TerminalID", "YOUR_TERMINAL_ID");
            paymentFormObject.put("Importe", Integer.toString(totalPriceCents));
            paymentFormObject.put("TipoMoneda", "978");
            paymentFormObject.put("Exponente", "2");
            paymentFormObject.put("URL_OK", transaction.getUrlOk());
            paymentFormObject.put("URL_NOK", transaction.getUrlKo());
            paymentFormObject.put("Firma", SignatureUtils.sign(bookingSummary, transaction));
            paymentFormObject.put("Cifrado", "SHA1");
            paymentFormObject.put("Idioma", "1");
            paymentFormObject.put("Pago_soportado", "SSL");
            paymentFormObject.put("Descripcion", "EXAMPLE APP");
            // Turns the JSON object into a key=value&key=value form body
            paymentForm = paymentFormObject.toString()
                    .replace("{", "")
                    .replace("}", "")
                    .replace(",", "&")
                    .replace(":", "=")
                    .replace("https=", "https:")
                    .replace("\\", "")
                    .replace("\"", "");
        } catch (Exception ignored) { }
        return paymentForm;
    }

    /**
     * Sends a purchase tag marked "timeout", then returns the given URL and the transaction with
     * RESULT_OK.
     */
    @Override
    protected void finishWithUrl(String url) {
        Gson gson = new Gson();
        String json = gson.toJson(
                new BuyDataTracking(booking.getRoute().origin.getDescription(),
                booking.getRoute().destination.getDescription(), "timeout"));

        OneSignal.sendTags(json);

        Intent intent = new Intent();
        intent.putExtra("__EXTRA_URL", url);
        intent.putExtra("EXTRA_TRANSACTION", transaction);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Matching is by substring, and the OK URL is tested first. The success tags carry origin,
     * destination, the ship names of both journeys (empty when a journey is missing), the first
     * passenger's document number (empty when there are no passengers) and the locator.
     */
    @Override
    public void onGatewayResult(String url) {

        if (url.contains(transaction.getUrlOk())) {

            JourneyTrip outwardJourney = booking.getJourney(Journey.Direction.OUTWARD);
            JourneyTrip returnJourney = booking.getJourney(Journey.Direction.RETURN);
            String clientDni = (!booking.getPassengers().isEmpty()) ?
                    booking.getPassengers().get(0).getDocumentNumber() : "";

            Gson gson = new Gson();
            String json = gson.toJson(new BuySuccessDataTracking(
                    booking.getRoute().origin.getDescription(),
                    booking.getRoute().destination.getDescription(),
                    "si",
                    (outwardJourney != null) ? outwardJourney.getShip().getName() : "" ,
                    (returnJourney != null) ? returnJourney.getShip().getName() : "" ,
                    clientDni,
                    bookingSummary.getLocator()));

            OneSignal.sendTags(json);

            Analytics.trackPaymentSuccess();
            Intent intent = new Intent();
            intent.putExtra("__EXTRA_URL", url);
            intent.putExtra("EXTRA_TRANSACTION", transaction);
            setResult(RESULT_OK, intent);
        } else if (url.contains(transaction.getUrlKo())) {

            Gson gson = new Gson();
            String json = gson.toJson(
                    new BuyDataTracking(booking.getRoute().origin.getDescription(),
                    booking.getRoute().destination.getDescription(), "no"));

            OneSignal.sendTags(json);

            Intent intent = new Intent();
            intent.putExtra("__EXTRA_URL", url);
            setResult(RESULT_CANCELED, intent);
            intent.putExtra("EXTRA_TRANSACTION", transaction);
        } else {
            // A URL matching neither leaves the activity open, waiting for a later one.
            return;
        }

        finish();
    }


    /**
     * The device id is brand and model joined by a hyphen. On an API error the activity finishes
     * with result code 1. That is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller
     * can tell the two apart.
     */
    @Override
    protected void startPayment()
    {
        String deviceId = Tracker.getInstance(this).getmDevice().getmDeviceBrand() +
                "-" + Tracker.getInstance(this).getmDevice().getmDeviceModel();

        ApiService.requestTransaction(bookingSummary.getBookingFare(), bookingSummary.getLocator(), deviceId, "2.22.0", new CommCallback<IecisaTransaction>() {
            @Override
            public void onCommSuccess(IecisaTransaction _transaction) {
                transaction = _transaction;

                // Send tracking start payment
                BuyTracker.trackStart(getApplicationContext(), booking, bookingSummary);

                // The field is set just above because buildPaymentForm reads it, not the callback
                // argument.
                getPaymentView().postPaymentForm(_transaction.getUrlToLoad(), buildPaymentForm(), transaction.getUrlOk(),
                        transaction.getUrlKo(), transaction.getTimeout());
            }

            @Override
            public void onCommError(int errorCode, String errorMessage) {
                setResult(1, null);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED, null);
        finish();
    }
}
