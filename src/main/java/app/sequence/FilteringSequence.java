package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A sequence which returns the elements of the source sequence as long as they satisfy the predicate.
 *
 * The first element that doesn't satisfy the predicate ends the returned sequence.
 */
public final class FilteringSequence<T> implements Sequence<T> {
    public final Sequence<T> source;
    public final Function1<T, Boolean> predicate;

    public FilteringSequence(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate) {
        this.source = (Sequence<T>) sequence;
        this.predicate = (Function1<T, Boolean>) predicate;
    }

    @Override
    public final Iterator<T> iterator() {
        return new FilteringIterator();
    }

    /**
     * State of iterator:
     * -1 = next item not computed yet
     * 0 = no more items
     * 1 = next item is ready
     */
    public final class FilteringIterator implements Iterator<T>, KMappedMarker {
        public final Iterator<T> iterator;
        public Object nextItem;
        public int state;

        public FilteringIterator() {
            this.iterator = source.iterator();
            this.state = -1;
        }

        /**
         * Reads exactly one source item per call. The first failing item is consumed and sets
         * state 0. Only next() resets the state to -1, so the sequence stays ended. For example,
         * [1, 2, 5, 3] with a "below 4" test yields 1, 2.
         */
        public final void computeNext() {
            if (iterator.hasNext()) {
                T item = iterator.next();
                if (predicate.invoke(item)) {
                    this.state = 1;
                    this.nextItem = item;
                    return;
                }
            }
            this.state = 0;
        }

        @Override
        public final boolean hasNext() {
            // Looks ahead only once, so hasNext can be repeated without consuming items.
            if (this.state == -1)
                computeNext();

            return (this.state == 1);
        }

        @Override
        public final T next() {
            if (this.state == -1)
                computeNext();

            if (this.state == 0)
                throw new NoSuchElementException();

            // Clearing nextItem releases the returned item, and state -1 makes the following call
            // read one more source item.
            T local_item = (T) nextItem;
            this.nextItem = null;
            this.state = -1;

            return local_item;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
