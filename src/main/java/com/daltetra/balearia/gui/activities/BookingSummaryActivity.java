/*
 * Runs the last step of a booking: passenger form, server refresh of the reservation, an optional
 * price-change prompt, the card gateway, and then payment confirmation. The form fragment reports
 * the privacy and conditions checkboxes back through listener methods, and the pay button only
 * refreshes the reservation once both are accepted. The gateway runs as a separate activity
 * started for result under request code 100. A successful result leads to confirmPayment and then
 * finishBooking. The negative price dialog, a gateway failure and a confirmation error each record
 * a cancellation and ask the server to cancel the reservation. One progressDialog field is shared
 * by the refresh and confirm requests.
 */
package com.daltetra.balearia.gui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.IecisaTransaction;
import com.daltetra.balearia.data.model.PaymentConfirmed;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.balearia.data.model.request.SendTicketsWhatsappDataDto;
import com.daltetra.balearia.gui.fragments.PassengerFormFragment;
import com.daltetra.balearia.gui.fragments.WebFragment;
import com.daltetra.utils.comm.CommCallback;
import com.daltetra.utils.gui.DialogUtils;

import java.text.NumberFormat;
import java.util.Locale;

import shared.core.app.api.ApiService;
import core.lib.app.tracking.Analytics;
import shared.core.app.tracking.Tracking;
import core.lib.util.PreferenceStore;
import lib.common.util.StringUtils;

public class BookingSummaryActivity extends BookingFlowActivity implements PassengerFormFragment.Listener, WebFragment.Listener {

    /**
     * Shared by the refresh and confirm requests. Every path that ends a request dismisses it only
     * when it is non-null and still showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays null until refreshReservation succeeds and is replaced on every submit. The gateway,
     * the confirmation, tracking and cancellation all read it.
     */
    private Reservation reservation;

    /**
     * Both flags start false and are set only through the listener callbacks, so an untouched form
     * blocks payment.
     */
    private boolean privacyAccepted = false;
    private boolean conditionsAccepted = false;
    private Button continueButton;

    /*
    Cuando pulsamos el botón de pagar en la pantalla del formulario de los pasajeros, se comprueba que se haya avisado
    al pasajero sobre los cambios del precio y si se ha aceptado o no.
     */
    private void showPriceChangeDialog() {
        // When the difference is acceptable the gateway opens at once with no dialog.
        if (booking.isPriceDifferenceAcceptable(reservation)) {
            startGateway();

        } else {
            // The Spanish locale formats both amounts with a decimal comma and the euro sign. The
            // first amount is the booking total and the second is the refreshed reservation fare.
            NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("es", "ES"));
            String clubPrice = getString(R.string.text_club_Balearia);
            String message = clubPrice + String.format(getString(R.string.bookingSummary_priceChange_prices), nf.format(booking.getTotalPrice()), nf.format(reservation.getBookingFare()));
            new AlertDialog.Builder(this).setTitle(getString(R.string.app_name)).setMessage(message).setPositiveButton(R.string.generic_pay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Paying here goes ahead with the refreshed reservation, so the gateway
                    // charges its fare rather than the booking total.
                    startGateway();
                }
            }).setNegativeButton(R.string.generic_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining records the cancellation and releases the reservation on the
                    // server. The reply is ignored and the user stays on the form.
                    Tracking.onBookingCancelled(getApplicationContext(), booking, reservation);
                    ApiService.cancelReservation(reservation, new CommCallback<Object>() {
                        @Override
                        public void onCommSuccess(Object o) {
                            super.onCommSuccess(o);
                        }
                    });
                }
            }).show();
        }
    }

    /*
    La respuesta del gateway devuelve el parametro TransaccionID, con el que se confirma el pago.
     */
    private void confirmPayment(IecisaTransaction transaction) {
        // onActivityResult has already copied this transaction id onto the reservation before this
        // call.
        ApiService.confirmTransaction(transaction.getTransactionId(), reservation, new CommCallback<PaymentConfirmed>() {

            @Override
            public void onCommStart() {
                // Unlike submitCheckout this does not check for a dialog already showing; it just
                // replaces the reference.
                progressDialog = DialogUtils.showProgressDialog(BookingSummaryActivity.this);
            }

            @Override
            public void onCommSuccess(PaymentConfirmed response) {
                // A reply without an order number counts as a failure. It is sent to onCommError
                // with code -1 and an empty message, so it gets the same alert and reservation
                // cancellation as a network error.
                if (response.getOrderNumber() == null) {
                    onCommError(-1, "");
                } else {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    // WhatsApp tickets go out only when this stored flag is true, and it defaults
                    // to false. The request carries the contact mobile, its prefix, the locator
                    // and a platform label. Its result is not awaited, so finishBooking runs
                    // straight after.
                    if (PreferenceStore.getBoolean("__check_whatsapp_message", false)) {
                        SendTicketsWhatsappDataDto sendTicketsWhatsappDataDto = new SendTicketsWhatsappDataDto(booking.getContactInfo().getMobilePhone(), reservation.getLocator(), "ANDROID_APP", booking.getContactInfo().getMobilePhonePrefix());
                        sendWhatsappTickets(sendTicketsWhatsappDataDto);
                    }

                    finishBooking(response.getOrderNumber());
                }
            }

            @Override
            public void onCommError(int code, String message) {
                // Order matters: the alert is shown, the dialog is dismissed, then the
                // cancellation is tracked and the reservation is released on the server.
                showError(getString(R.string.alert_error));
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                Tracking.onBookingCancelled(getApplicationContext(), booking, reservation);

                ApiService.cancelReservation(reservation, new CommCallback<Object>() {
                    @Override
                    public void onCommSuccess(Object o) {
                        super.onCommSuccess(o);
                    }
                });
            }
        });
    }

    /*
    Llamamos al gateway pasando la información de la reserva y del booking.
     */
    private void startGateway() {
        // Request code 100 must match the check in onActivityResult. The extra keys are the same
        // ones buildConfirmationIntent uses.
        Intent intent = new Intent(BookingSummaryActivity.this, IECISAGatewayActivity.class);
        intent.putExtra("EXTRA_RESERVATION", reservation);
        intent.putExtra("EXTRA_BOOKING", booking);
        startActivityForResult(intent, 100);
    }

    /*
    Enviamos los tickets de cada reserva por whatsapp con la información del telefono con el prefijo.

     */
    private void sendWhatsappTickets(SendTicketsWhatsappDataDto sendTicketsWhatsappDataDto) {
        ApiService.sendWhatsapp(sendTicketsWhatsappDataDto, new CommCallback<String>() {

            @Override
            public void onCommSuccess(String message) {
            }

            @Override
            public void onCommError(int code, String message) {
                super.onCommError(code, message);
            }

            @Override
            public void onCommStart() {
                super.onCommStart();
            }
        });

    }

    /*
    Cuando se ha realizado el pago se actualiza el tracking con todos los datos de booking y del reservation.
     */
    private void finishBooking(String orderNumber) {
        // The confirmation is tracked with the order number before showBreakdown from the parent
        // class takes over the screen.
        Tracking.onBookingConfirmed(getApplicationContext(), booking, reservation, orderNumber);
        showBreakdown();
    }

    @Override
    public void openBookingBreakdown() {
        startActivity(BookingBreakdownActivity.createIntent(this, booking));
    }

    @Override
    public void onPageMessage(String message, int code, String codeDialog) {
    }


    @Override
    protected void submitCheckout() {
        // One shared error message covers either checkbox missing.
        if (privacyAccepted && conditionsAccepted) {
            ApiService.refreshReservation(booking, new CommCallback<Reservation>() {

                @Override
                public void onCommStart() {
                    // The guard avoids stacking a second progress dialog if the button is tapped
                    // while a refresh is still running.
                    if (progressDialog == null || !progressDialog.isShowing()) {
                        progressDialog = DialogUtils.showProgressDialog(BookingSummaryActivity.this);
                    }
                }

                @Override
                public void onCommSuccess(Reservation response) {
                    // The fresh reservation is stored before the price check, so the comparison
                    // and the gateway both use the server's current fare.
                    reservation = response;
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    // Checkout step 3 is logged only after a successful refresh, and before any
                    // price prompt.
                    Analytics.trackCheckoutStep(booking, "checkout_progress", 3);
                    showPriceChangeDialog();
                }

                @Override
                public void onCommError(int code, String message) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    // The server message is shown when it is non-empty, otherwise a generic error.
                    // Nothing is cancelled here, and the reservation field keeps its previous
                    // value.
                    new AlertDialog.Builder(com.daltetra.balearia.gui.activities.BookingSummaryActivity.this).setTitle(getString(R.string.app_name)).setMessage(!TextUtils.isEmpty(message) ? message : getString(R.string.alert_error)).setPositiveButton(android.R.string.ok, null).show();
                }
            });

        } else {
            showError(getString(R.string.error_privacyDisclaimerNotAccepted));
        }
    }

    @Override
    protected Intent buildConfirmationIntent() {
        // Carries the same two extras as the gateway intent. It is only built and returned here,
        // not started.
        Intent intent = new Intent(BookingSummaryActivity.this, BookingConfirmationActivity.class);
        intent.putExtra("EXTRA_RESERVATION", reservation);
        intent.putExtra("EXTRA_BOOKING", booking);
        return intent;
    }


    protected void showPassengerForm() {
        PassengerFormFragment fragment = new PassengerFormFragment();
        Bundle args = new Bundle();
        // The fragment receives the booking under this key. Registering the activity as listener
        // routes the form's callbacks here.
        args.putSerializable("__args_form_booking", booking);
        fragment.setArguments(args);
        fragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace with a fixed tag swaps out any form already in the container rather than
        // stacking a second one.
        transaction.replace(R.id.activity_container, fragment, "__FORM_PASSENGER_FRAGMENT");
        transaction.commit();
    }

    @Override
    public void openUrl(String url) {
        // Blank URLs and anything not starting with "http" are ignored. The prefix test also lets
        // https links through.
        if (StringUtils.isBlank(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void setPrivacyAccepted(boolean accepted) {
        this.privacyAccepted = accepted;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {

            if (resultCode == RESULT_OK) {
                // This expects a non-null data intent carrying the transaction whenever the result
                // is RESULT_OK.
                IecisaTransaction transaction = data.getParcelableExtra("EXTRA_TRANSACTION");
                reservation.setTransactionId(transaction.getTransactionId());
                confirmPayment(transaction);
            } else {
                // 1 is RESULT_FIRST_USER. Only that code shows an error; a plain cancel such as
                // pressing back cancels silently. Both paths track the cancellation and release
                // the reservation.
                if (resultCode == 1) {
                    showError(getString(R.string.alert_error));
                }
                Tracking.onBookingCancelled(getApplicationContext(), booking, reservation);

                ApiService.cancelReservation(reservation, new CommCallback<Object>() {
                    @Override
                    public void onCommSuccess(Object o) {
                        super.onCommSuccess(o);
                    }
                });

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_flow);
        setupToolbar(getString(R.string.bookingSummary_title));
        // The form fragment is placed before the button is wired, and every tap goes through
        // submitCheckout.
        showPassengerForm();
        continueButton = findViewById(R.id.activity_continueBTN);
        continueButton.setText(getString(R.string.generic_payNow));
        findViewById(R.id.activity_continueBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCheckout();
            }
        });
    }

    @Override
    public void onPageLoaded(String pageId) {

    }

    @Override
    public void setConditionsAccepted(boolean accepted) {
        this.conditionsAccepted = accepted;
    }
}
