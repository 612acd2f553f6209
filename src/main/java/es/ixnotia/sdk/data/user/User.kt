/*
 * Maps a user JSON object through Gson, with language data nested in LanguagePreferences.
 */
package es.ixnotia.sdk.data.user

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName repeats its property name, so renaming a property keeps its JSON key, and
 * times, the profile image and the token stay raw strings.
 */
data class User(
    @SerializedName("cityTime")
    val cityTime: String,
    @SerializedName("customerId")
    val customerId: Int,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("imgProfileB64")
    val imgProfileB64: String,
    @SerializedName("languagePreferences")
    val languagePreferences: LanguagePreferences,
    @SerializedName("lastAccess")
    val lastAccess: String,
    @SerializedName("timezone")
    val timezone: String,
    @SerializedName("token")
    val token: String
)
