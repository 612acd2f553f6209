/*
 * Builds one of two screens from its arguments. When a booking is passed, it shows the summary
 * checkboxes and links and forwards their changes to the Listener. Otherwise it edits the
 * Passenger passed as the form object. bindForm loads the choice lists from StaticData once. After
 * that, show() copies the passenger into the views and read() copies the views back into the same
 * Passenger object, so both need the lists and views bound first. Dates are never typed: pickDate
 * saves the input and asks the host for a picker, the chosen date comes back through setFieldDate,
 * and a saved traveller picked by the host is copied in through updatePassenger.
 */
package com.daltetra.balearia.gui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltetra.balearia.R;
import com.daltetra.balearia.data.model.Booking;
import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.balearia.utils.database.DatabaseSupplier;
import com.daltetra.utils.gui.form.FormCallback;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import core.lib.util.PreferenceStore;
import lib.common.util.model.Trailer;

/**
 * One traveller's details (with "__args_form_object"), offering the travellers saved for that
 * type; or, for the booking summary (with "__args_form_booking"), the terms to accept, the
 * WhatsApp tickets choice and the link to the price breakdown.
 */
public class PassengerFormFragment extends FormFragment<Passenger> {

    /**
     * What the summary asks of its screen; each does nothing unless its host says otherwise.
     */
    public interface Listener {
        default void openBookingBreakdown() {
        }

        default void setPrivacyAccepted(boolean accepted) {
        }

        default void setConditionsAccepted(boolean accepted) {
        }

        default void openUrl(String url) {
        }
    }

    /**
     * Starts as a Listener whose methods all do nothing, so the summary's checkbox and click
     * handlers can call it before setListener, or without it, and need no null check.
     */
    private Listener listener = new Listener() {
    };
    /**
     * The host activity when it implements FormFragment.Listener, otherwise null; while it is
     * null, date picking and saved-traveller selection do nothing.
     */
    private FormFragment.Listener formListener;
    /**
     * The passenger being edited; it is set only in form mode and stays null in summary mode.
     * read(), show(), setFieldDate and updatePassenger all change this one instance.
     */
    private Passenger passenger;
    private EditText name, firstSurname, secondSurname, documentNumber, extendedFamilyDocument;
    private Spinner documentType, gender, nationality, municipality, residentDocumentType;
    private CheckBox unlimited;
    private TextView expiration, birthDate;
    /**
     * The lists behind the five spinners, each the same list its spinner's adapter shows. They are
     * kept so show() can turn a code into a spinner position and read() can turn a position back
     * into a code.
     */
    private List<Trailer> documents, genders, countries, cities, advantageDocuments;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Stores the callback in the formCallback field inherited from FormFragment; it has nothing to
     * do with formListener.
     */
    public void setFormListener(FormCallback<Passenger> callback) {
        formCallback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps only a host that implements FormFragment.Listener; any other host leaves
        // formListener null instead of failing a cast.
        formListener = context instanceof FormFragment.Listener ? (FormFragment.Listener) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_passenger_form, container, false);
        Booking booking = (Booking) requireArguments().getSerializable("__args_form_booking");
        // Whether a booking argument is present decides the mode on its own, and exactly one of
        // the two sections is visible.
        root.findViewById(R.id.formSection).setVisibility(booking == null ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.summarySection).setVisibility(booking == null ? View.GONE : View.VISIBLE);
        if (booking != null) {
            bindSummary(root);
        } else {
            // Must be read before bindForm, which uses the passenger's type and advantages to lay
            // out the form.
            passenger = (Passenger) requireArguments().getSerializable("__args_form_object");
            bindForm(root);
        }
        return root;
    }

    private void bindSummary(View root) {
        ((CheckBox) root.findViewById(R.id.cbPrivacy)).setOnCheckedChangeListener((v, checked) -> listener.setPrivacyAccepted(checked));
        ((CheckBox) root.findViewById(R.id.cbConditions)).setOnCheckedChangeListener((v, checked) -> listener.setConditionsAccepted(checked));
        // The choice is written to preferences on every change, so the box starts from the last
        // value chosen, or unchecked the first time.
        CheckBox whatsapp = root.findViewById(R.id.cbWhatsapp);
        whatsapp.setChecked(PreferenceStore.getBoolean("__check_whatsapp_message", false));
        whatsapp.setOnCheckedChangeListener((v, checked) -> PreferenceStore.putBoolean("__check_whatsapp_message", checked));
        root.findViewById(R.id.tvBreakdown).setOnClickListener(v -> listener.openBookingBreakdown());
        // The conditions address comes from a string resource, and the host decides how to open
        // it.
        root.findViewById(R.id.tvConditionsLink).setOnClickListener(v -> listener.openUrl(getString(R.string.balearia_conditions)));
    }

    /**
     * Every spinner uses this dropdown layout; ArrayAdapter shows each Trailer through its
     * toString.
     */
    private static ArrayAdapter<Trailer> adapter(Context context, List<Trailer> items) {
        return new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, items);
    }

    /**
     * Finds the entry that equals a Trailer built from the code, so it relies on Trailer equality
     * matching on that code. An unknown or missing code makes indexOf return -1, which Math.max
     * turns into 0, so the spinner falls back to its first entry.
     */
    private static int indexOf(List<Trailer> items, String code) {
        return Math.max(0, items.indexOf(new Trailer(code)));
    }

    private void bindForm(View root) {
        name = root.findViewById(R.id.etName);
        firstSurname = root.findViewById(R.id.etFirstSurname);
        secondSurname = root.findViewById(R.id.etSecondSurname);
        documentNumber = root.findViewById(R.id.etDocumentNumber);
        documentType = root.findViewById(R.id.spDocumentType);
        gender = root.findViewById(R.id.spGender);
        nationality = root.findViewById(R.id.spNationality);
        unlimited = root.findViewById(R.id.cbUnlimited);
        expiration = root.findViewById(R.id.tvExpiration);
        birthDate = root.findViewById(R.id.tvBirthDate);
        municipality = root.findViewById(R.id.spMunicipality);
        residentDocumentType = root.findViewById(R.id.spResidentDocumentType);
        extendedFamilyDocument = root.findViewById(R.id.etExtendedFamilyDocument);
        // The resident section and the extended-family field appear only when the passenger has
        // those advantages, and read() writes their values only under the same two conditions.
        root.findViewById(R.id.residentSection).setVisibility(passenger.hasResidentAdvantage() ? View.VISIBLE : View.GONE);
        extendedFamilyDocument.setVisibility(passenger.hasExtendedFamilyAdvantage() ? View.VISIBLE : View.GONE);
        StaticData data = StaticData.data();
        documents = data.getDocuments();
        genders = data.getGenders();
        countries = data.getCountries();
        // Municipalities are looked up by the resident advantage's code. Without that advantage
        // the list is empty, so code() gives an empty string for this spinner.
        cities = passenger.hasResidentAdvantage() ? data.getCities(passenger.getResidentAdvantage().getCode()) : new ArrayList<>();
        advantageDocuments = data.getAdvantageDocuments();
        documentType.setAdapter(adapter(requireContext(), documents));
        gender.setAdapter(adapter(requireContext(), genders));
        nationality.setAdapter(adapter(requireContext(), countries));
        municipality.setAdapter(adapter(requireContext(), cities));
        residentDocumentType.setAdapter(adapter(requireContext(), advantageDocuments));
        // Expiry dates start at the current time and birth dates end at it; the other bound is
        // passed as 0.
        expiration.setOnClickListener(v -> pickDate(Passenger.Form.DOCUMENT_EXPIRATION_DATE, new Date().getTime(), 0));
        birthDate.setOnClickListener(v -> pickDate(Passenger.Form.BIRTH_DATE, 0, new Date().getTime()));

        // Earlier travellers of the same passenger type. Spinner entry 0 is a prompt, so spinner
        // position p maps to saved.get(p - 1); for example, position 2 is the second saved
        // traveller.
        final List<Passenger> saved = DatabaseSupplier.getPassengersHistory(passenger.getType());
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.form_savedTravellers));
        for (Passenger known : saved) {
            names.add(known.getFullName());
        }
        Spinner savedSpinner = root.findViewById(R.id.spSaved);
        // The picker is hidden when there is no saved traveller of this type.
        savedSpinner.setVisibility(saved.isEmpty() ? View.GONE : View.VISIBLE);
        savedSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
        savedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt, which Android selects on its own when the spinner is
                // set up, so it must not replace the passenger.
                if (position > 0 && formListener != null) {
                    formListener.onPassengerChanged(saved.get(position - 1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Fills the views only once every list and adapter exists, because show() selects spinner
        // positions within those lists.
        show();
    }

    private void pickDate(String field, long min, long max) {
        // Copies the current input into the passenger first, because setFieldDate later redraws
        // the whole form from the passenger and would otherwise discard unsaved typing.
        read();
        if (formListener != null) {
            formListener.showDatePicker(field, min, max);
        }
    }

    /** The form shows the traveller as it is now. */
    private void show() {
        // Overwrites every field from the passenger, including text the user is typing, which is
        // why pickDate calls read() before anything that leads here.
        name.setText(passenger.getName());
        firstSurname.setText(passenger.getFirstSurname());
        secondSurname.setText(passenger.getSecondSurname());
        documentNumber.setText(passenger.getIdentificationCard().getReferenceNumber());
        documentType.setSelection(indexOf(documents, passenger.getIdentificationCard().getDocumentType()));
        gender.setSelection(indexOf(genders, passenger.getGender()));
        nationality.setSelection(indexOf(countries, passenger.getNationality()));
        municipality.setSelection(indexOf(cities, passenger.getMunicipality()));
        residentDocumentType.setSelection(indexOf(advantageDocuments, passenger.getResidentDocumentType()));
        extendedFamilyDocument.setText(passenger.getExtendedFamilyDocumentNumber());
        unlimited.setChecked(passenger.getIdentificationCard().isUnlimitedExpirationDate());
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        Date expires = passenger.getIdentificationCard().getExpirationDate();
        // An unset date shows the field's prompt text instead, and a set date uses the device
        // locale's medium date style.
        expiration.setText(expires == null ? getString(R.string.form_expirationDate) : format.format(expires));
        birthDate.setText(passenger.getBirthDate() == null ? getString(R.string.form_birthDate) : format.format(passenger.getBirthDate()));
    }

    /**
     * Maps a spinner's selected position to its item's code. An empty list, such as cities without
     * a resident advantage, gives an empty string.
     */
    private static String code(Spinner spinner, List<Trailer> items) {
        return items.isEmpty() ? "" : items.get(spinner.getSelectedItemPosition()).getCode();
    }

    @Override
    protected Passenger read() {
        passenger.setValue(Passenger.Form.NAME, name.getText().toString().trim());
        passenger.setValue(Passenger.Form.FIRST_SURNAME, firstSurname.getText().toString().trim());
        passenger.setValue(Passenger.Form.SECOND_SURNAME, secondSurname.getText().toString().trim());
        passenger.setValue(Passenger.Form.DOCUMENT_TYPE, code(documentType, documents));
        passenger.setValue(Passenger.Form.DOCUMENT_NUMBER, documentNumber.getText().toString().trim());
        // After DOCUMENT_NUMBER is written, copies the identification card's reference number into
        // the passenger's own document number field as well.
        passenger.setDocumentNumber(passenger.getIdentificationCard().getReferenceNumber());
        passenger.setValue(Passenger.Form.GENDER, code(gender, genders));
        passenger.setValue(Passenger.Form.NATIONALITY, code(nationality, countries));
        // Only the unlimited flag is read here; both dates reach the passenger through
        // setFieldDate.
        passenger.setValue(Passenger.Form.DOCUMENT_EXPIRATION_DATE_UNLIMITED, unlimited.isChecked());
        if (passenger.hasResidentAdvantage()) {
            passenger.setValue(Passenger.Form.MUNICIPALITY, code(municipality, cities));
            passenger.setValue(Passenger.Form.RESIDENT_DOCUMENT_TYPE, code(residentDocumentType, advantageDocuments));
        }
        if (passenger.hasExtendedFamilyAdvantage()) {
            passenger.setValue(Passenger.Form.EXTENDED_FAMILY_DOCUMENT_NUMBER, extendedFamilyDocument.getText().toString().trim());
        }
        return passenger;
    }

    @Override
    protected boolean isValid(Passenger object) {
        // Validation is left entirely to the Passenger model.
        return object.hasValidData();
    }

    /** The traveller with what the form holds now. */
    public Passenger getPassenger() {
        // Each call reads the views again into the same passenger object, so callers get the
        // instance the form keeps editing.
        return read();
    }

    public void setFieldDate(String field, Date date) {
        // The field is one of the Passenger.Form date keys that pickDate sent to the host. The
        // date is stored as epoch milliseconds, and the form is then redrawn to show it.
        passenger.setValue(field, date.getTime());
        show();
    }

    /** Fills the form with a saved traveller's details; the type stays this passenger's. */
    public void updatePassenger(Passenger saved) {
        // The type is saved before getContents copies the saved traveller in and restored
        // afterwards, so this passenger keeps the type it was created with even if the saved one
        // differs.
        Passenger.Type type = passenger.getType();
        passenger.getContents(saved);
        passenger.setType(type);
        show();
    }
}
