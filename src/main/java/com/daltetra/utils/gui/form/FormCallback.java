package com.daltetra.utils.gui.form;

/**
 * Hears a form that saves one object.
 */
public interface FormCallback<T> {

    void onFormSaved(T object);

    void onCancel();

    void showValidationError();
}
