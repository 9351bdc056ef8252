package app.sequence;

import b3.l_2;

import java.util.Iterator;

public class SequenceBuilders extends u.d {
    public static final <T> Sequence<T> asSequence(final Iterator<? extends T> iterator) {
        h2.e_2.l(iterator, "<this>");
        // Every call to iterator() returns the same wrapped iterator, so a second pass sees only
        // what the first pass left.
        Sequence<T> sequence = new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) iterator;
            }
        };
        return !(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(sequence) : sequence;
    }

    /**
     * Returns an empty sequence for a `null` seed, otherwise a generated sequence
     * that starts with the `seed` element and uses `nextFunction` for the following ones.
     */
    public static final <T> Sequence<T> generateSequence(final T seed, l_2<? super T, ? extends T> nextFunction) {
        // Returns the captured seed on every call, so the first element is fixed when the sequence
        // is built.
        final class ConstantSupplier extends c3.f_2 implements b3.a_2<T> {
            public ConstantSupplier() {
                super(0);
            }

            @Override
            public final T a() {
                return seed;
            }
        }
        // A null seed yields EmptySequence.EMPTY and nextFunction is never called.
        return (seed == null) ? EmptySequence.EMPTY : new GeneratorSequence<>(new ConstantSupplier(), nextFunction);
    }
}
