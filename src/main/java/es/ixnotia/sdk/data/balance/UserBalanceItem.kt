/*
 * Gson maps the JSON field "available" onto this Double balance.
 */
package es.ixnotia.sdk.data.balance

import com.google.gson.annotations.SerializedName

data class UserBalanceItem(
    @SerializedName("available")
    val available: Double
)
