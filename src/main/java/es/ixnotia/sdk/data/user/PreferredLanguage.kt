/*
 * Holds the preferred language with the same keys as AvailableLanguage, but as a separate type.
 */
package es.ixnotia.sdk.data.user

import com.google.gson.annotations.SerializedName

data class PreferredLanguage(
    @SerializedName("code")
    val code: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("label")
    val label: String
)
