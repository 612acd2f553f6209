package com.daltetra.mcmsdk.interfaces;

/**
 * Hears the version alert: whether it was shown, then the user's choice.
 */
public interface IAlertVersionAction {

    void onAlertVersionShowed(boolean showed);

    void onAlertVersionContinue();

    void onAlertVersionUpdate();
}
