/*
 * Carries either an error of type E or a value of type V.
 */
package es.ixnotia.sdk.data

sealed class Either<out E, out V> {
    data class Error<out E>(val error: E) : Either<E, Nothing>()
    data class Value<out V>(val value: V) : Either<Nothing, V>()
}
