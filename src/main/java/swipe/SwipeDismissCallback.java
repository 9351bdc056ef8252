/*
 * Dismisses a view through a SwipeDismissBehavior as an accessibility action: if the behavior
 * allows it, the view is shifted by its own width and made fully transparent.
 */
package swipe;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import app.util.Reflection;

/**
 * Dismisses the view by moving it off to the side its swipe direction points to.
 */
public final class SwipeDismissCallback implements AccessibilityViewCommand {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Returns false without moving the view when canSwipeDismissView rejects it.
     */
    @Override
    public boolean perform(View view, CommandArguments arguments) {
        if (!behavior.canSwipeDismissView(view)) {
            return false;
        }
        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int direction = (Integer) Reflection.get(behavior, "swipeDirection");
        // The view leaves to the left for start-to-end in a right-to-left layout, or for
        // end-to-start in a left-to-right layout. Every other direction, including any other
        // value, sends it right.
        boolean onLeftSide = (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl)
                || (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl);
        int distance = view.getWidth();
        if (onLeftSide) {
            // For example, a 300-pixel-wide view moves by -300 on the left side and by +300
            // otherwise.
            distance = -distance;
        }
        ViewCompat.offsetLeftAndRight(view, distance);
        view.setAlpha(0.f);
        return true;
    }
}
