/*
 * Pairs an integer status code with a nullable response of type T.
 */
package es.ixnotia.sdk.data

data class VanadisResponse<T>(
    val statusCode: Int,
    val response: T?
)
