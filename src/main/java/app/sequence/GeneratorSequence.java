/*
 * Builds a lazy, possibly endless series from a seed function and a step function. Each iterator
 * keeps its own state and last item and computes a value only when hasNext or next asks for one.
 * For example, seed 1 and step x -> x < 3 ? x + 1 : null give 1, 2, 3 and then end.
 */
package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * The seed from getInitialValue first, then getNextValue of the previous value, until one is
 * null. Each iterator starts again from the seed.
 */
public final class GeneratorSequence<T> implements Sequence<T> {
    public final Function0<T> getInitialValue;
    public final Function1<? super T, ? extends T> getNextValue;

    public GeneratorSequence(Function0<T> getInitialValue, Function1<? super T, ? extends T> getNextValue) {
        this.getInitialValue = getInitialValue;
        this.getNextValue = getNextValue;
    }

    @Override
    public final Iterator<T> iterator() {
        return new GeneratorIterator();
    }

    /**
     * State: -2 before the seed, -1 while the next value is not computed, 0 at the end, 1 when
     * the next value is ready.
     */
    public final class GeneratorIterator implements Iterator<T>, KMappedMarker {
        public T nextItem;
        public int state = -2;

        public final void computeNext() {
            // Only the very first computation calls getInitialValue. Every later one feeds the
            // last item handed out, which next() left in nextItem, into getNextValue.
            nextItem = state == -2 ? getInitialValue.invoke() : getNextValue.invoke(nextItem);
            // A null result ends the iteration for good, because computation only runs while state
            // is negative.
            state = nextItem == null ? 0 : 1;
        }

        @Override
        public final boolean hasNext() {
            // Repeated hasNext calls compute once: state becomes 0 or 1 and stays there until
            // next() consumes the item.
            if (state < 0)
                computeNext();

            return state == 1;
        }

        @Override
        public final T next() {
            if (state < 0)
                computeNext();

            // Past the end, or when the seed itself is null, next() throws instead of returning
            // null.
            if (state == 0)
                throw new NoSuchElementException();

            // The returned item stays as the input of the next computation.
            state = -1;
            return nextItem;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
