package app.sequence;

import b3.l_2;

/**
 * Returns true only for null, so the filter above keeps items for which this is false.
 */
public final class IsNullPredicate extends c3.f_2 implements l_2 {
    public static final IsNullPredicate INSTANCE = new IsNullPredicate();

    public IsNullPredicate() {
        super(1);
    }

    @Override
    public final Object c(Object value) {
        return value == null;
    }
}
