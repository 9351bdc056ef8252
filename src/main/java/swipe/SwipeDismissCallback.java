package swipe;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.behavior.SwipeDismissBehavior;

import j0.j_2;

/**
 * Dismisses the view by moving it off to the side its swipe direction points to.
 */
public final class SwipeDismissCallback implements j_2 {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Returns false without moving the view when s() rejects it.
     */
    @Override
    public boolean a(View view) {
        if (!behavior.s(view)) {
            return false;
        }
        boolean isRtl = ViewCompat.e_2.d(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int direction = behavior.c;
        // In RTL layouts start-to-end points left, and in LTR end-to-start does.
        boolean onLeftSide = (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl)
                || (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl);
        // The view is shifted by its full width, negated for the left side, and faded to zero
        // alpha.
        int distance = view.getWidth();
        if (onLeftSide) {
            distance = -distance;
        }
        ViewCompat.n(view, distance);
        view.setAlpha(0.f);
        return true;
    }
}
