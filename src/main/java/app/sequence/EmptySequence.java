/*
 * Supplies one shared sequence with no elements; its iterator is Kotlin's empty iterator.
 */
package app.sequence;

import java.util.Iterator;

public final class EmptySequence implements Sequence {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final Iterator iterator() {
        return kotlin.collections.EmptyIterator.INSTANCE;
    }
}
