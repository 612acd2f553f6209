/*
 * Reads the stored "__latest_update" timestamp from PreferenceStore once, at construction,
 * defaulting to 0, and carries it with the inherited source tag.
 */
package com.daltetra.balearia.data.model.request;

import core.lib.util.PreferenceStore;

public class StaticDataTimestamp extends AndroidSource {
  private long time = PreferenceStore.getLong("__latest_update", 0);

  public long getTime() { return time; }

  /**
   * Clears both the stored key and the cached copy, so this instance and any later one report 0.
   */
  public void resetTimestamp() {
    PreferenceStore.putLong("__latest_update", 0);
    time = 0;
  }
}
