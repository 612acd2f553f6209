/*
 * Gson reads the nested "level" JSON object into a Level.
 */
package es.ixnotia.sdk.data.member

import com.google.gson.annotations.SerializedName

data class AdditionalInfo(
    @SerializedName("level")
    val level: Level
)
