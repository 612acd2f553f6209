package com.daltetra.mcmsdk.interfaces;

/**
 * Hears the end of the configuration request.
 */
public interface IConfigurationWSFinish {

    void onFinishConfigurationWS(boolean success);
}
