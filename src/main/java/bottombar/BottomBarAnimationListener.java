package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import app.util.Reflection;

public final class BottomBarAnimationListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomBarAnimationListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Animator calls onAnimationEnd after a cancel too, so modeAnimator is cleared either way.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        Reflection.set(bar, "modeAnimator", null);
    }
}
