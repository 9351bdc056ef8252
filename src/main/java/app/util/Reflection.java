/*
 * Looks up fields and methods on the target's runtime class and then up its superclass chain,
 * opens them with setAccessible and reads, writes or invokes them. Lookup and access failures
 * surface as IllegalStateException.
 */
package app.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Reaches the members that a served library keeps private or package-private, by their real
 * names, on the target's class or one of its superclasses.
 */
public final class Reflection {

    public static Object get(Object target, String name) {
        try {
            // A field declared by a parent class is also found, because field() walks the chain.
            return open(field(target.getClass(), name)).get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object target, String name, Object value) {
        try {
            open(field(target.getClass(), name)).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    // Parameter types must match exactly and in order, so a primitive parameter
                    // needs int.class and not Integer.class. A subclass's declaration is tried
                    // before its parent's, so an override wins.
                    if (method.getName().equals(name) && Arrays.equals(method.getParameterTypes(), types)) {
                        return open(method).invoke(target, args);
                    }
                }
            }
            // Reached when no class up to Object declares a match, and turned into
            // IllegalStateException by the catch below.
            throw new NoSuchMethodException(name);
        } catch (InvocationTargetException e) {
            // Unwraps the invoked method's own exception, so a RuntimeException reaches the caller
            // as it was thrown. Checked exceptions and errors are wrapped in
            // IllegalStateException.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField sees only the class's own fields, hence the walk. The nearest
        // declaration of a hidden field wins.
        for (; type != null; type = type.getSuperclass()) {
            try {
                return type.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // Looks in the superclass next.
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static <T extends AccessibleObject> T open(T member) {
        // An access refusal at runtime throws an unchecked exception here, which the callers'
        // catch blocks do not convert.
        member.setAccessible(true);
        return member;
    }
}
