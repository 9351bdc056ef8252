/*
 * Passes each animation frame's value to the bottom sheet's shape drawable as its interpolation,
 * reading that drawable from the behaviour by field name on every update.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.shape.MaterialShapeDrawable;

import app.util.Reflection;

public final class SheetSlideListener implements ValueAnimator.AnimatorUpdateListener
{
    public final BottomSheetBehavior behaviour;

    public SheetSlideListener(BottomSheetBehavior behaviour)
    {
        this.behaviour = behaviour;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator)
    {
        // The animator must produce Float values, or this cast throws ClassCastException.
        float value = (Float) animator.getAnimatedValue();

        // The drawable is fetched on every frame, so one set after the animation starts is picked
        // up.
        MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) Reflection.get(behaviour, "materialShapeDrawable");
        // Updates are dropped while no shape drawable is set.
        if (shapeDrawable != null)
        {
            shapeDrawable.setInterpolation(value);
        }
    }
}
