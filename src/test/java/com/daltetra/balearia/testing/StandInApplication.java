package com.daltetra.balearia.testing;

import com.daltetra.balearia.gui.BaleariaApplication;

/**
 * The app as it starts on a machine whose settings point at the stand-in servers: they run before
 * the app's own start reads the settings.
 */
public class StandInApplication extends BaleariaApplication {

    @Override
    public void onCreate() {
        try {
            Backends.servers(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
