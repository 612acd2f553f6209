/*
 * Fills the route summary layout for one direction of a booking. It shows a direction label and
 * date, the selected price, origin and destination codes and names, departure and arrival times,
 * and the ship name. For ships not flagged as accessible, it swaps in the accessibility-off icon
 * and shows an info icon. Tapping that icon opens one of two warning dialogs, chosen by ship code.
 */
package com.daltetra.balearia.gui.components;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.Journey;
import com.daltetra.balearia.data.model.JourneyTrip;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import core.lib.util.DateFormatter;
import lib.common.util.StringUtils;

/**
 * View showing the route summary of a booking's journey,
 * based on {@link JourneyTrip}.
 * @see JourneyTrip
 */
public class JourneyRouteBreakdownView extends LinearLayout {

    /**
     * Constructor of the class, inflating the layout
     * @param context application context
     * @param attrs attributes
     */
    public JourneyRouteBreakdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupComponent(attrs);
    }

    /**
     * Modal dialog with a fixed warning text. Its continue button only dismisses it.
     */
    private void showReducedMobilityWarning() {
        new AlertDialog.Builder(getContext())
                .setMessage("Este buque no dispone de acceso para personas con movilidad reducida al salón de pasaje. Consultar otros buques de esta línea")
                .setPositiveButton(R.string.generic_continue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Same dialog pattern as showReducedMobilityWarning, with a different fixed text.
     */
    private void showAdaptedServiceWarning() {
        new AlertDialog.Builder(getContext())
                .setMessage("El ferry seleccionado no dispone de servicios y accesos adaptados a Personas con Movilidad Reducida y/o personas mayores con dificultad")
                .setPositiveButton(R.string.generic_continue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @SuppressLint("RtlHardcoded")
    private void setupComponent(AttributeSet attrs) {
        // Vertical orientation stacks the inflated summary content.
        setOrientation(VERTICAL);
        // View
        LayoutInflater.from(this.getContext()).inflate(R.layout.item_journey_resume, this);
    }

    /**
     * Show the route summary for given booking
     * @param booking booking instance
     * @param direction direction of the journey trip
     * @see Booking
     * @see Journey.Direction
     */
    public void showJourney(Booking booking, Journey.Direction direction) {
        // A null booking, or one without this direction, leaves the previous content in place.
        if (booking != null && booking.hasJourney(direction)) {
            JourneyTrip journy = booking.getJourney(direction);
            // Date + journy description (outbound, return,...)
            boolean isOutward = direction == Journey.Direction.OUTWARD;

            // The title is the outbound or the return label followed by " :".
            String outboundReturnTV = isOutward ? getContext().getString(R.string.generic_outbound) : getContext().getString(R.string.generic_return);
            ((TextView) findViewById(R.id.tvJourneyResumeDateTitle)).setText(outboundReturnTV+" :");

            ((TextView) findViewById(R.id.tvJourneyResumeDate)).setText(DateFormatter.formatDate(journy.getDepartureDate().getDate()));
            // A Spanish-locale currency format with half-up rounding: a price of 7.125 is shown as
            // 7,13 with the euro sign.
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("es", "ES"));
            currencyFormat.setRoundingMode(RoundingMode.HALF_UP);
            ((TextView) findViewById(R.id.tvJourneyResumePrice)).setText(currencyFormat.format(journy.getPriceSelected()));
            ((TextView) findViewById(R.id.tvJourneyResumeOriginAbreviation)).setText(journy.getOriginCode());
            ((TextView) findViewById(R.id.tvJourneyResumeOrigin)).setText(StringUtils.formatText(journy.getOriginDescription()));
            ((TextView) findViewById(R.id.tvJourneyResumeDestinationAbreviation)).setText(journy.getDestinationCode());
            ((TextView) findViewById(R.id.tvJourneyResumeDestination)).setText(StringUtils.formatText(journy.getDestinationDescription()));
            ((TextView) findViewById(R.id.tvJourneyResumeDepartureHour)).setText(journy.isOpen() ? org.apache.commons.lang3.text.WordUtils.capitalize(getContext().getString(R.string.journeySelection_open).toLowerCase()) : DateFormatter.formatTime(journy.getDepartureDate().getTime()));
            ((TextView) findViewById(R.id.tvJourneyResumeArrivalHour)).setText(journy.isOpen() ? org.apache.commons.lang3.text.WordUtils.capitalize(getContext().getString(R.string.journeySelection_open).toLowerCase()): DateFormatter.formatTime(journy.getArrivalDate().getTime()));
            ((TextView) findViewById(R.id.tvJourneyShip)).setText(StringUtils.formatText(journy.getShip().getName()));
            ImageView imagePrm = findViewById(R.id.imagePMR);
            ImageView imageInfo=findViewById(R.id.imageInfo);
            // Accessible ships skip this block, so their icons keep whatever the layout or an
            // earlier call set. Inside the listener, ship code "PIT" opens the adapted-service
            // warning and "NX1" the reduced-mobility warning. Any other code makes the tap do
            // nothing.
            if(!journy.getShip().isPmr()){
                imageInfo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (journy.getShip().getCode().equals("PIT")) {
                            showAdaptedServiceWarning();
                        } else if (journy.getShip().getCode().equals("NX1")) {
                            showReducedMobilityWarning();
                        }
                    }
                });
                imageInfo.setVisibility(VISIBLE);
                imagePrm.setImageResource(R.drawable.ic_prm_off);
            }
            // Requests a redraw after all the texts have been replaced.
            invalidate();
        }
    }
}
