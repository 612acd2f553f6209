@file:JvmName("EitherCallsKt")

package es.ixnotia.sdk.data

/*
 * value and vanadisError in both call forms: x.value() and value(x).
 */

fun <V> V.value(): Either<Nothing, V> = Either.Value(this)

fun <E> E.vanadisError(): Either<E, Nothing> = Either.Error(this)

@JvmName("valueOf")
fun <V> value(v: V): Either<Nothing, V> = Either.Value(v)

@JvmName("vanadisErrorOf")
fun <E> vanadisError(e: E): Either<E, Nothing> = Either.Error(e)
