/*
 * Describes one entry of the available languages, read by Gson from the keys code, id and label.
 */
package es.ixnotia.sdk.data.user

import com.google.gson.annotations.SerializedName

data class AvailableLanguage(
    @SerializedName("code")
    val code: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("label")
    val label: String
)
