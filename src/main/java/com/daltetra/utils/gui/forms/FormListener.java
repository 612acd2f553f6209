package com.daltetra.utils.gui.forms;

/**
 * Hears a form: each change, its cancellation, or its result.
 */
public interface FormListener<T> {

    void onFormChanged();

    void onFormCancelled();

    void onFormResult(T result);
}
