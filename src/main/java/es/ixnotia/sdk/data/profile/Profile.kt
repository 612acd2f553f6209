/*
 * Holds a profile's points, avatar and level as plain immutable values.
 */
package es.ixnotia.sdk.data.profile

data class Profile(
    val points: Double,
    val avatar: String,
    val level: String
)
