package com.daltetra.balearia.utils;

import com.daltetra.balearia.data.model.IecisaTransaction;
import com.daltetra.balearia.data.model.Reservation;
import com.daltetra.balearia.data.model.TPVParams;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The "Firma" of a gateway form (Cifrado SHA1): the hex SHA-1 of the merchant's key and the fields
 * the form sends, in the gateway's order. Merchant, acquirer, terminal and key are the same
 * placeholders the forms carry.
 */
public class SignatureUtils {

    private static final String KEY = "YOUR_SIGNATURE_KEY";
    private static final String MERCHANT = "YOUR_MERCHANT_ID" + "YOUR_ACQUIRER_BIN" + "YOUR_TERMINAL_ID";

    private static String sign(String operation, Reservation reservation, String urlOk, String urlKo) {
        String amount = Integer.toString(Math.round(reservation.getBookingFare() * 100));
        String text = KEY + MERCHANT + operation + amount + "978" + "2" + "SHA1" + urlOk + urlKo;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String sign(Reservation reservation, IecisaTransaction transaction) {
        return sign(transaction.getTransactionId(), reservation, transaction.getUrlOk(), transaction.getUrlKo());
    }

    public static String sign(Reservation reservation, TPVParams params) {
        return sign(params.getOrderNumber(), reservation, params.getMerchantUrlOk(), params.getMerchantUrlKo());
    }
}
