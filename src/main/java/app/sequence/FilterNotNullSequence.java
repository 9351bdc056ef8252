/*
 * Lazily yields only the non-null elements of a source sequence. The constructor fixes the
 * predicate to IsNullPredicate and sendWhen to false, so an element passes when the null test
 * answers false. Each iterator takes its own source iterator and looks ahead one element at a
 * time, keeping it in nextItem, with state -1, 0 or 1 as the iterator's own comment describes.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilterNotNullSequence<T> implements Sequence<T> {
    public final Sequence<T> source;
    /**
     * An element is kept when the predicate's result equals this value.
     */
    public final boolean sendWhen;
    public final Function1<T, Boolean> predicate;

    public FilterNotNullSequence(Sequence sequence) {
        IsNullPredicate predicate = IsNullPredicate.INSTANCE;

        this.source = sequence;
        this.sendWhen = false;
        this.predicate = (Function1<T, Boolean>) predicate;
    }

    @Override
    public final Iterator<T> iterator() {
        return new FilterNotNullIterator();
    }

    /**
     * State of iterator:
     * -1 = next item not computed yet
     * 0 = no more items
     * 1 = next item is ready
     */
    public final class FilterNotNullIterator implements Iterator<T>, KMappedMarker {
        public final Iterator<T> iterator;
        public Object nextItem;
        public int state;

        public FilterNotNullIterator() {
            // Each FilterNotNullIterator draws from its own fresh source iterator.
            this.iterator = source.iterator();
            this.state = -1;
        }

        /**
         * Skips source elements until the null test matches sendWhen, then stores that element
         * with state 1; if the source runs out first, state becomes 0. For example, with the
         * source [null, "a"], null is consumed and dropped, and "a" is stored.
         */
        public final void computeNext() {
            int i;
            while (true) {
                if (!iterator.hasNext()) {
                    i = 0;
                    break;
                }
                T item = iterator.next();
                if (predicate.invoke(item) == sendWhen) {
                    nextItem = item;
                    i = 1;
                    break;
                }
            }
            this.state = i;
        }

        @Override
        public final boolean hasNext() {
            // Computes only when nothing is pending, so repeated hasNext calls do not advance the
            // source; once state is 0 it stays 0.
            if (state == -1)
                computeNext();

            return this.state == 1;
        }

        @Override
        public final T next() {
            if (this.state == -1)
                computeNext();

            if (this.state == 0)
                throw new NoSuchElementException();

            T local_item = (T) nextItem;
            // Clearing the cache releases the element; state -1 makes the next call fetch a new
            // one.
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
