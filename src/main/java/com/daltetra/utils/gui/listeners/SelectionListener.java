package com.daltetra.utils.gui.listeners;

/**
 * Hears a selection screen: ready to use, or left without choosing.
 */
public interface SelectionListener<T> {

    void onFragmentReady();

    void onCancelled();
}
