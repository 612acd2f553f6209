/*
 * Same caching of a stored timestamp as StaticDataTimestamp but under "__latest_update_vehicles",
 * and with no source tag because it extends nothing.
 */
package com.daltetra.balearia.data.model.request;

import core.lib.util.PreferenceStore;

public class StaticVehiclesDataTimeStamp  {
    /**
     * Read once at construction; later writes to the key are not reflected in an existing
     * instance.
     */
    private long time = PreferenceStore.getLong("__latest_update_vehicles", 0);

    public long getTime() { return time; }

    public void resetTimestamp() {
        PreferenceStore.putLong("__latest_update_vehicles", 0);
        time = 0;
    }
}
