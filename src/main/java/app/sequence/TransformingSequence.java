package app.sequence;

import b3.l_2;

import java.util.Iterator;

/**
 * A sequence which returns the results of some transformation applied to the elements of some source sequence.
 */
public final class TransformingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> source;
    public final l_2<T, R> transform;

    public TransformingSequence(Sequence <? extends T> sequence, l_2<? super T, ? extends R> transformer) {
        source = (Sequence<T>) sequence;
        transform = (l_2<T, R>) transformer;
    }

    /**
     * Each iterator gets a fresh source iterator. transform runs lazily, once per next(), and is
     * never cached.
     */
    @Override
    public final Iterator<R> iterator() {
        final class TransformingIterator implements Iterator<R>, d3.a_2 {
            public final Iterator<T> iterator = source.iterator();

            @Override
            public final R next() {
                return transform.c(iterator.next());
            }

            @Override
            public final boolean hasNext() {
                // No lookahead here. Calling next() past the end fails the way the source iterator
                // does.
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
