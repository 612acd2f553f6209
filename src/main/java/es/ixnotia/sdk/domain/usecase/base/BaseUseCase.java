package es.ixnotia.sdk.domain.usecase.base;

import n.x.d;

/**
 * Use case that needs no input; T is the type it yields.
 */
public interface BaseUseCase<T> {

    Object execute(d<? super T> aContinuation);

}
