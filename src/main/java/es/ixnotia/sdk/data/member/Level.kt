/*
 * A level pairs a string "id" with a "value" holding "es" and "en" text.
 */
package es.ixnotia.sdk.data.member

import com.google.gson.annotations.SerializedName

data class Level(
    @SerializedName("id")
    val id: String,
    @SerializedName("value")
    val value: Value
)
