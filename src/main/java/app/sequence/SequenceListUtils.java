/*
 * Copies a sequence into a new ArrayList by draining one iterator from it in order; an empty
 * sequence gives an empty list.
 */
package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SequenceListUtils extends SequenceHelpers {
    public static final <T> List<T> toList(final Sequence<? extends T> sequence) {
        ArrayList<T> result = new ArrayList<>();
        for (Iterator<? extends T> iterator = sequence.iterator(); iterator.hasNext();) {
            T it = iterator.next();
            result.add(it);
        }
        return result;
    }
}
