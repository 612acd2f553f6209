/*
 * Keeps one row per language holding the time, in milliseconds since the epoch, when that language
 * was last stamped. Readers get 0 for an empty language or when no row exists, so callers can
 * treat 0 as never stamped. Saving deletes the language's old row and inserts a new one stamped
 * with the current time.
 */
package com.daltetra.balearia.utils.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.Date;
import java.util.Locale;

import lib.common.util.StringUtils;

@Table(name = "UpdateTimestamps")
class UpdateTimestamp extends Model {
    @Column(index = true,name = "language")
    private String language;
    @Column(name = "lastUpdate")
    private long lastUpdate;

    /**
     * Returns the stored milliseconds, or 0 when the language is empty or has no row.
     */
    public static long getLanguageTimestamp(String language) {
        if (StringUtils.isEmpty(language)) {
            return 0;
        } else {
            UpdateTimestamp lastUpdate = new Select().from(UpdateTimestamp.class).where("language = ?", language).executeSingle();
            // No timestamp stored yet for this language
            if (lastUpdate == null) {
                return 0;
            }
            return lastUpdate.lastUpdate;
        }
    }

    public static long getLocaleLanguageTimestamp() {
        return getLanguageTimestamp(Locale.getDefault().getLanguage());
    }

    public static void saveLanguageTimestamp(String language) {
        if (StringUtils.isEmpty(language)) {
            return;
        } else {
            UpdateTimestamp aux = new UpdateTimestamp();
            aux.language = language;
            aux.lastUpdate = new Date().getTime();
            // Deleting before saving keeps at most one row per language, so executeSingle reads
            // the latest stamp.
            new Delete().from(UpdateTimestamp.class).where("language = ?", language).execute();
            aux.save();
        }
    }

    public static void saveLocaleLanguageTimestamp() {
        saveLanguageTimestamp(Locale.getDefault().getLanguage());
    }
}
