/*
 * Pairs a type string with a goto string; both may be left out when constructing it.
 */
package es.ixnotia.sdk.data.push

data class Push (
    val type: String = "",
    val goto: String = ""
)
