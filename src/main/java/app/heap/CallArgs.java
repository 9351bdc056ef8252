/*
 * Holds a call's owner with two parallel arrays of countArg slots, one for argument values and one
 * for their types, and a position starting at 0.
 */
package app.heap;

import app.owner.Owner;
import app.types.ArgType;

public final class CallArgs {
    public final Owner owner;
    public final Object[] values;
    public final ArgType<Object>[] types;
    public int position;

    public CallArgs(Owner owner, int countArg) {
        this.owner = owner;
        values = new Object[countArg];
        types = new ArgType[countArg];
    }
}
