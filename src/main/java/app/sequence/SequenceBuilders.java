/*
 * Builds sequences from an iterator, or from a seed and a step function. asSequence wraps the
 * iterator in a sequence that returns that same iterator every time, then wraps that in
 * ConstrainedOnceSequence. generateSequence returns EMPTY for a null seed; otherwise it returns a
 * GeneratorSequence that is given a supplier of the seed.
 */
package app.sequence;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;

public class SequenceBuilders {
    public static final <T> Sequence<T> asSequence(final Iterator<? extends T> iterator) {
        // Rejects a null iterator with an exception before anything is built.
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        Sequence<T> sequence = new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                // Every call returns the same iterator, so it can be walked through only once.
                return (Iterator<T>) iterator;
            }
        };
        // The fresh anonymous sequence is not a ConstrainedOnceSequence, so it is always wrapped.
        return !(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(sequence) : sequence;
    }

    /**
     * Returns an empty sequence for a `null` seed, otherwise a generated sequence
     * that starts with the `seed` element and uses `nextFunction` for the following ones.
     */
    public static final <T> Sequence<T> generateSequence(final T seed, Function1<? super T, ? extends T> nextFunction) {
        // Captures seed and returns that same value on every invoke.
        final class ConstantSupplier extends Lambda<T> implements Function0<T> {
            public ConstantSupplier() {
                super(0);
            }

            @Override
            public final T invoke() {
                return seed;
            }
        }
        return (seed == null) ? EmptySequence.EMPTY : new GeneratorSequence<>(new ConstantSupplier(), nextFunction);
    }
}
