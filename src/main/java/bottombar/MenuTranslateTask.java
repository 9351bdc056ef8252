/*
 * Sets the action menu view's horizontal translation to the value the bottom app bar computes for
 * the given menu position and animate flag.
 */
package bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

import app.util.Reflection;

public final class MenuTranslateTask implements Runnable {
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int position;
    public final boolean animate;

    public MenuTranslateTask(BottomAppBar bar, ActionMenuView menuView, int position, boolean animate) {
        this.bar = bar;
        this.menuView = menuView;
        this.position = position;
        this.animate = animate;
    }

    @Override
    public void run() {
        // getActionMenuViewTranslationX is invoked by name on the bar, and its result is unboxed
        // as an Integer.
        menuView.setTranslationX((Integer) Reflection.call(bar, "getActionMenuViewTranslationX",
                new Class<?>[]{ActionMenuView.class, int.class, boolean.class}, menuView, position, animate));
    }
}
