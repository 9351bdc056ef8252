/*
 * Lazily maps each element of a source sequence through a transform function. Each iterator() call
 * builds a TransformingIterator over a fresh source iterator. Its hasNext simply delegates, and
 * next applies the transform to exactly one source element, so the transform never runs for
 * elements that are not reached.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

/**
 * A sequence which returns the results of some transformation applied to the elements of some source sequence.
 */
public final class TransformingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> source;
    public final Function1<T, R> transform;

    public TransformingSequence(Sequence <? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        source = (Sequence<T>) sequence;
        transform = (Function1<T, R>) transformer;
    }

    @Override
    public final Iterator<R> iterator() {
        final class TransformingIterator implements Iterator<R>, KMappedMarker {
            public final Iterator<T> iterator = source.iterator();

            @Override
            public final R next() {
                // Past the end, the source iterator's own exception passes through unchanged.
                return transform.invoke(iterator.next());
            }

            @Override
            public final boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new TransformingIterator();
    }
}
