/*
 * Wraps one string that Gson reads from the JSON key "es".
 */
package es.ixnotia.sdk.data.simulation

import com.google.gson.annotations.SerializedName

data class LoyaltyUnitSd(
    @SerializedName("es")
    val es: String
)
