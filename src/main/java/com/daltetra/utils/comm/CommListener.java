package com.daltetra.utils.comm;

/**
 * Hears one backend call: its start, then its data or its error, all on the main thread. The
 * backend's answer carries a result code; isSuccess tells which codes bring data.
 */
public abstract class CommListener<T> {

    /**
     * By default only 0 is success.
     */
    protected boolean isSuccess(int resultCode) {
        return resultCode == 0;
    }

    public abstract void onCommStart();

    public abstract void onCommSuccess(T data);

    public abstract void onCommError(int errorCode, String errorMessage);
}
