/*
 * Gson builds a member from JSON, and some keys differ from the property names: "surname1" fills
 * surname and "additional_info" fills additionalInfo.
 */
package es.ixnotia.sdk.data.member

import com.google.gson.annotations.SerializedName

data class Member(
    @SerializedName("additional_info")
    val additionalInfo: AdditionalInfo,
    @SerializedName("profileImg")
    val profileImg: String,
    @SerializedName("firstname")
    val firstname: String,
    @SerializedName("surname1")
    val surname: String,
    @SerializedName("surname2")
    val surname2: String,
    @SerializedName("docId")
    val docId: String
)
