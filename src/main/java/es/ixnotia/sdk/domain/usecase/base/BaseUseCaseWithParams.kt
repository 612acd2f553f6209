/*
 * A use case taking one input of type P and giving T.
 */
package es.ixnotia.sdk.domain.usecase.base

interface BaseUseCaseWithParams<P, T> {

    suspend fun execute(params: P): T

}
