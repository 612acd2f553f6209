/*
 * Pays a reservation through a web card gateway. It first fetches TPV parameters for the
 * reservation, then posts a form built from them to the gateway inside the web fragment. It
 * finishes with a result once a redirect reaches the merchant OK or KO URL. A failed fetch
 * finishes with RESULT_CANCELED and no data.
 */
package com.daltetra.balearia.gui.activities;

import android.content.Intent;
import android.text.TextUtils;

import com.daltetra.balearia.data.model.TPVParams;
import com.daltetra.balearia.utils.SignatureUtils;
import com.daltetra.utils.comm.CommCallback;

import shared.core.app.api.ApiService;
import shared.core.app.tracking.Tracking;

import org.json.JSONObject;

public class CECAGatewayActivity extends BaseGatewayActivity {

    private static final String CECA_GATEWAY_URL = "https://pgw.ceca.es/cgi-bin/tpv";
    private TPVParams tpvParams;

    @Override
    protected void loadTpvParams() {
        ApiService.fetchTpvParams(reservation, new CommCallback<TPVParams>() {
            @Override
            public void onCommSuccess(TPVParams response) {
                // This must be stored before the form is built and before any redirect, because
                // both buildPaymentForm and onRedirectUrl read it.
                tpvParams = response;

                if (TextUtils.isEmpty(CECA_GATEWAY_URL)) {
                    Tracking.onGatewayFailed(getApplicationContext(), booking, reservation);
                    setResult(RESULT_CANCELED, null);
                    finish();
                } else {
                    webFragment().loadPost(CECA_GATEWAY_URL, buildPaymentForm());
                }
            }

            @Override
            public void onCommError(int code, String error) {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        });
    }

    // Builds the form body by flattening the JSON object into key=value pairs joined with '&'
    private String buildPaymentForm() {
        String formPayment = "";

        try {
            JSONObject jsonObject = new JSONObject();

            // The fare is sent in hundredths, which matches Exponente 2. For example a fare of
            // 25.5 becomes 2550.0 and rounds to "2550".
            int amount = Math.round(reservation.getBookingFare() * 100.0f);
            String amountToPay = Integer.toString(amount);

            jsonObject.put("MerchantID", "YOUR_MERCHANT_ID");
            jsonObject.put("AcquirerBIN", "YOUR_ACQUIRER_BIN");
            jsonObject.put("TerminalID", "YOUR_TERMINAL_ID");
            jsonObject.put("Num_operacion", tpvParams.getOrderNumber());
            jsonObject.put("Importe", amountToPay);
            jsonObject.put("TipoMoneda", "978");
            jsonObject.put("Exponente", "2");
            jsonObject.put("URL_OK", tpvParams.getMerchantUrlOk());
            jsonObject.put("URL_NOK", tpvParams.getMerchantUrlKo());
            // The signature is computed from the same reservation and parameters that fill the
            // form.
            jsonObject.put("Firma", SignatureUtils.sign(reservation, tpvParams));
            jsonObject.put("Cifrado", "SHA1");
            jsonObject.put("Idioma", "1");
            jsonObject.put("Pago_soportado", "SSL");
            jsonObject.put("Descripcion", "FERRY APP");

            formPayment = jsonObject.toString();

            // Flattening trace: {"Importe":"2550","Idioma":"1"} becomes Importe=2550&Idioma=1. The
            // "https=" step puts back the scheme colon that the ":" step turned into "=", and
            // dropping backslashes removes the escaping org.json puts before slashes in URLs.
            formPayment = formPayment.replace("{", "");
            formPayment = formPayment.replace("}", "");
            formPayment = formPayment.replace(",", "&");
            formPayment = formPayment.replace(":", "=");
            formPayment = formPayment.replace("https=", "https:");
            formPayment = formPayment.replace("\\", "");
            formPayment = formPayment.replace("\"", "");
        } catch (Exception ignored) {
        }

        // If any step throws, the exception is swallowed and the string built so far is returned,
        // which is empty when the failure comes before toString.
        return formPayment;
    }

    @Override
    protected void onPageStarted(String url) {
    }

    @Override
    public void onRedirectUrl(String url) {
        // The OK URL is checked first. Matching uses contains, so a redirect that adds a query
        // string still matches. The OK result carries the URL and the TPV parameters under
        // EXTRA_TRANSACTION, and any other URL is ignored.
        if (url.contains(tpvParams.getMerchantUrlOk())) {
            Intent intent = new Intent();
            intent.putExtra("__EXTRA_URL", url);
            intent.putExtra("EXTRA_TRANSACTION", tpvParams);
            setResult(RESULT_OK, intent);
            finish();
        } else if (url.contains(tpvParams.getMerchantUrlKo())) {
            Intent intent = new Intent();
            intent.putExtra("__EXTRA_URL", url);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }
}
