/*
 * Makes an alpha animation repeat without end: each time it ends, it is restarted on the same
 * view, while the start and repeat callbacks do nothing.
 */
package app.device.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class BlinkAnimationListener implements Animation.AnimationListener {
    public BlinkAnimationListener(ImageView view, AlphaAnimation animation)
    {
        this.view = view;
        this.animation = animation;
    }

    // Animation finished
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Loop the animation
        this.view.startAnimation(this.animation);
    }

    // Animation repeated
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    /**
     * Kept so the end callback restarts this exact animation object on this exact view; the
     * animation passed into the callbacks is ignored.
     */
    public final AlphaAnimation animation;
    public final ImageView view;
}
