package com.daltetra.utils.comm;

/**
 * A listener whose three steps do nothing until overridden.
 */
public class CommCallback<T> extends CommListener<T> {

    @Override
    public void onCommStart() {
    }

    @Override
    public void onCommSuccess(T data) {
    }

    @Override
    public void onCommError(int errorCode, String errorMessage) {
    }
}
