package com.daltetra.balearia.gui.fragments;

import androidx.fragment.app.Fragment;

import com.daltetra.balearia.data.model.Passenger;
import com.daltetra.utils.gui.form.FormCallback;

/**
 * A form that saves one object: submit hands it to the callback when valid, or asks for the
 * validation message; back cancels.
 */
public abstract class FormFragment<T> extends Fragment {

    /**
     * What a form asks of its screen: a date picker for a field (0 = no bound), and the traveller
     * chosen from the saved ones.
     */
    public interface Listener {
        void showDatePicker(String fieldName, long minDateMs, long maxDateMs);

        void onPassengerChanged(Passenger passenger);
    }

    protected FormCallback<T> formCallback;

    /** The object with what the form holds now, and whether it is complete. */
    protected abstract T read();

    protected abstract boolean isValid(T object);

    public void submit() {
        T object = read();
        if (isValid(object)) {
            formCallback.onFormSaved(object);
        } else {
            formCallback.showValidationError();
        }
    }

    public void onBackRequested() {
        formCallback.onCancel();
    }
}
