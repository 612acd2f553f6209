/*
 * Groups the list of available languages with the preferred one, and each field's JSON key is
 * spelled exactly like its Kotlin name.
 */
package es.ixnotia.sdk.data.user

import com.google.gson.annotations.SerializedName

data class LanguagePreferences(
    @SerializedName("availableLanguages")
    val availableLanguages: List<AvailableLanguage>,
    @SerializedName("preferredLanguage")
    val preferredLanguage: PreferredLanguage
)
