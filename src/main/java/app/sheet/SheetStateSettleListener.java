/*
 * Holds a bottom sheet behaviour and a hide-on-swipe-down flag for a sheet state change callback.
 * Both are final and set once in the constructor.
 */
package app.sheet;

import app.callbacks.BottomSheetCallbacks;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateSettleListener implements BottomSheetCallbacks.SheetStateChangeCallback
{

    public final BottomSheetBehavior behaviour;
    public final boolean hideOnSwipeDown;

    public SheetStateSettleListener(BottomSheetBehavior behaviour, boolean hideOnSwipeDown)
    {
        this.behaviour = behaviour;
        this.hideOnSwipeDown = hideOnSwipeDown;
    }

}
