/*
 * Builds a read-only iterator over a SparseObjectMap's values in index order, and rejects a null
 * map before building it.
 */
package app.collections;

import app.support.NullChecks;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class SparseObjectMapIterators
{
    public static <T> Iterator<T> iterator(final SparseObjectMap<T> receiver)
    {
        // A null map fails here with IllegalArgumentException, and NullChecks trims its stack
        // trace before it is thrown.
        if (receiver == null)
        {
            IllegalArgumentException exception = new IllegalArgumentException(NullChecks.parameterNullMessage("receiver$0"));
            NullChecks.trimStackTrace(exception, NullChecks.class.getName());
            throw exception;
        }

        class SparseObjectMapIterator implements Iterator<T>, KMappedMarker
        {
            public int index;

            @Override
            public boolean hasNext()
            {
                // size() compacts pending deletions first, so the index counts only live entries.
                return index < receiver.size();
            }

            @Override
            public T next()
            {
                // Returns the value at the current index, then advances it. No hasNext check is
                // made here.
                return receiver.valueAt(index++);
            }

            @Override
            public void remove()
            {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new SparseObjectMapIterator();
    }
}
