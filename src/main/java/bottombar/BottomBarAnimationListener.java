package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarAnimationListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomBarAnimationListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Animator calls onAnimationEnd after a cancel too, so V is cleared either way.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        bar.V = null;
    }
}
