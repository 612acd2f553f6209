/*
 * Shows one boarding pass handed in through the fragment's arguments. newInstance stores the pass
 * serialized in the bundle, and onCreateView reads it back to fill the route, date, traveller,
 * ship with accommodation, and locator. It then turns the pass's QR text into an image with qr.
 * The code is drawn at a fixed 400 by 400 pixels, and the image is plain white when encoding
 * fails.
 */
package com.daltetra.balearia.gui.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.BoardingPass;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import core.lib.util.DateFormatter;

/**
 * One boarding pass: sailing, traveller and its QR code.
 */
public class BoardingPassFragment extends Fragment {

    /**
     * Bundle key for the pass; newInstance writes it and onCreateView reads it, so the two must
     * stay the same.
     */
    private static final String ARG_PASS = "__args_boarding_pass";

    /**
     * The only way this class sets up its arguments; a fragment built without them makes
     * requireArguments throw in onCreateView.
     */
    public static BoardingPassFragment newInstance(BoardingPass pass) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PASS, pass);
        BoardingPassFragment fragment = new BoardingPassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_boarding_pass, container, false);
        BoardingPass pass = (BoardingPass) requireArguments().getSerializable(ARG_PASS);
        ((TextView) root.findViewById(R.id.tvPassRoute)).setText(pass.getOriginPort() + " - " + pass.getDestinationPort());
        ((TextView) root.findViewById(R.id.tvPassDate)).setText(DateFormatter.formatDateTime(pass.getDate().getDate(), pass.getDate().getTime()));
        ((TextView) root.findViewById(R.id.tvPassName)).setText(pass.getPassengerName());
        ((TextView) root.findViewById(R.id.tvPassShip)).setText(pass.getShip() + " · " + pass.getAccomodation());
        ((TextView) root.findViewById(R.id.tvPassLocator)).setText(pass.getLocator());
        ((ImageView) root.findViewById(R.id.ivPassQr)).setImageBitmap(qr(pass.getQr()));
        return root;
    }

    private static Bitmap qr(String text) {
        // The matrix is requested at the bitmap's own size, so each matrix cell maps to exactly
        // one pixel; a new size must go to both calls.
        int size = 400;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        try {
            // String.valueOf turns a null text into the four letters "null", so a pass without QR
            // text still encodes something instead of failing here.
            BitMatrix matrix = new QRCodeWriter().encode(String.valueOf(text), BarcodeFormat.QR_CODE, size, size);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    // RGB_565 has no alpha, so every pixel is set to either opaque black (set
                    // module) or opaque white.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            // If the writer rejects the text, the whole image is blanked white, so no partial code
            // is shown.
            bitmap.eraseColor(Color.WHITE);
        }
        return bitmap;
    }
}
