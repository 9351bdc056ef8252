/*
 * Only groups an empty listener interface; neither type declares any member.
 */
package app.callbacks;

public final class BottomSheetCallbacks {

    /**
     * A listener of a bottom sheet's state changes: a type only.
     */
    public interface SheetStateChangeCallback {
    }
}
