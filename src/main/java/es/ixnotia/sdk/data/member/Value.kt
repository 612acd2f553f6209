/*
 * Holds two strings that Gson reads from the "es" and "en" JSON keys.
 */
package es.ixnotia.sdk.data.member

import com.google.gson.annotations.SerializedName

data class Value(
    @SerializedName("es")
    val es: String,
    @SerializedName("en")
    val en: String
)
