package es.ixnotia.sdk.domain.usecase.base;

import n.x.d;

/**
 * Like BaseUseCase, but each call also takes input of type P.
 */
public interface BaseUseCaseWithParams<T, P> {

    Object execute(P params, d<? super T> aContinuation);

}
