/*
 * Builds the message for a null argument that was declared non-null, and removes one helper
 * class's frames from a throwable before it is thrown.
 */
package app.support;

import java.util.ArrayList;
import java.util.List;

public final class NullChecks {

    public static String parameterNullMessage(String name) {
        return "Parameter specified as non-null is null: parameter " + name;
    }

    /**
     * Drops the stack frames of the named class, so the trace starts at the caller's code.
     */
    public static <T extends Throwable> T trimStackTrace(T throwable, String className) {
        List<StackTraceElement> kept = new ArrayList<>();
        for (StackTraceElement frame : throwable.getStackTrace()) {
            // Compares exact class names, so a nested class such as className$Inner keeps its
            // frames.
            if (!frame.getClassName().equals(className)) {
                kept.add(frame);
            }
        }
        // The kept frames stay in their original order, and the same throwable instance is
        // returned for throwing.
        throwable.setStackTrace(kept.toArray(new StackTraceElement[0]));
        return throwable;
    }
}
