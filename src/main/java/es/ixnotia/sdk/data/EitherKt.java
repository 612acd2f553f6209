/*
 * Helpers for the two-case Either type. either runs a supplier and turns a thrown Exception into
 * the Error case. fold collapses either case into one result. getError and getValue transform only
 * the matching case and pass the other case through as the same object. value and vanadisError
 * wrap a raw value into the Value or Error case. An Either that is neither case ends in
 * NoWhenBranchMatchedException.
 */
package es.ixnotia.sdk.data;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EitherKt {
    public static final <V> Either<Exception, V> either(Function0<? extends V> data) {
        Either either;
        Intrinsics.checkNotNullParameter(data, "data");
        // Only Exception is caught, so a java.lang.Error thrown by data still propagates to the
        // caller.
        try {
            either = value(data.invoke());
        } catch (Exception e) {
            either = vanadisError(e);
        }
        return either;
    }

    public static final <E, V, A> A fold(Either<? extends E, ? extends V> either, Function1<? super E, ? extends A> e, Function1<? super V, ? extends A> v) {
        Object invoke;
        Intrinsics.checkNotNullParameter(either, "$this$fold");
        Intrinsics.checkNotNullParameter(e, "e");
        Intrinsics.checkNotNullParameter(v, "v");
        // Exactly one of e and v is invoked, chosen by the runtime case, and its result is
        // returned as is.
        if (either instanceof Either.Error) {
            invoke = e.invoke((E) ((Either.Error) either).getError());
        } else if (either instanceof Either.Value) {
            invoke = v.invoke((V) ((Either.Value) either).getValue());
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return (A) invoke;
    }

    public static final <E, E2, V> Either<E2, V> getError(Either<? extends E, ? extends V> either, Function1<? super E, ? extends E2> f) {
        Intrinsics.checkNotNullParameter(either, "$this$getError");
        Intrinsics.checkNotNullParameter(f, "f");
        // Only the Error case is rebuilt, with f applied to its payload, so f never runs on a
        // Value.
        if (either instanceof Either.Error) {
            either = new Either.Error(f.invoke((E) ((Either.Error) either).getError()));
        } else if (!(either instanceof Either.Value)) {
            throw new NoWhenBranchMatchedException();
        }
        // A Value needs no copy, because its error slot is empty, so the original object is cast
        // to the new error type and returned.
        return (Either<E2, V>) either;
    }

    public static final <E, V, V2> Either<E, V2> getValue(Either<? extends E, ? extends V> either, Function1<? super V, ? extends V2> v) {
        Intrinsics.checkNotNullParameter(either, "$this$getValue");
        Intrinsics.checkNotNullParameter(v, "v");
        if (either instanceof Either.Value) {
            either = new Either.Value(v.invoke((V) ((Either.Value) either).getValue()));
        } else if (!(either instanceof Either.Error)) {
            throw new NoWhenBranchMatchedException();
        }
        // An Error passes through untouched, cast to the new value type, so v runs only for the
        // Value case.
        return (Either<E, V2>) either;
    }

    public static final <V> Either value(V v) {
        return new Either.Value(v);
    }

    public static final <E> Either vanadisError(E e) {
        return new Either.Error(e);
    }
}
