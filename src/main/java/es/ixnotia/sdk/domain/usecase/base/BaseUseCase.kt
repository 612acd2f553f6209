/*
 * A use case with no input: one suspend call gives its result.
 */
package es.ixnotia.sdk.domain.usecase.base

interface BaseUseCase<T> {

    suspend fun execute(): T

}
