/*
 * Maps a simulation JSON object through Gson, with a LoyaltyUnitSd nested under loyalty_unit_sd.
 */
package es.ixnotia.sdk.data.simulation

import com.google.gson.annotations.SerializedName

/**
 * Only logged has no SerializedName, so Gson matches it by its Kotlin name, and it is the one
 * field callers can change after parsing.
 */
data class Simulation(
    @SerializedName("loyalty_unit_id")
    val loyaltyUnitId: Int,
    @SerializedName("loyalty_unit_quantity")
    val loyaltyUnitQuantity: Int,
    @SerializedName("loyalty_unit_sd")
    val loyaltyUnitSd: LoyaltyUnitSd,
    @SerializedName("is_member")
    val isMember: Boolean,
    var logged: Boolean,
)
