/*
 * Declares the single iterator() through which ConstrainedOnceSequence and GeneratorSequence hand
 * out their values.
 */
package app.sequence;

import java.util.Iterator;

/**
 * A lazily evaluated sequence of values, read through its iterator.
 */
public interface Sequence<T> {
    Iterator<T> iterator();
}
