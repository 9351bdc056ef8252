/*
 * Finishes a menu swap on the bottom app bar when an animation ends. If the bar has a pending menu
 * resource, it replaces the current menu, and then MenuTranslateTask repositions the action menu
 * view. A cancelled animation skips both steps.
 */
package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

import app.util.Reflection;

public final class MenuReplaceListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int menuPosition;
    public final boolean animateMenu;
    /**
     * onAnimationCancel sets this flag. Animator still calls onAnimationEnd after a cancel, and
     * the flag turns that call into a no-op.
     */
    public boolean cancelled;

    public MenuReplaceListener(
            BottomAppBar bar, ActionMenuView menuView, int menuPosition, boolean animateMenu) {
        this.bar = bar;
        this.menuView = menuView;
        this.menuPosition = menuPosition;
        this.animateMenu = animateMenu;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            int oldMenu = (Integer) Reflection.get(bar, "pendingMenuResId");
            boolean replaceSuccessful = oldMenu != 0;
            if (oldMenu != 0) {
                Reflection.set(bar, "pendingMenuResId", 0);
                bar.getMenu().clear();
                bar.inflateMenu(oldMenu);
            }

            MenuTranslateTask task = new MenuTranslateTask(bar, menuView, menuPosition, animateMenu);
            if (replaceSuccessful) {
                // After an inflate, the task is posted to run later on the view's queue; with
                // nothing pending, it runs at once.
                menuView.post(task);
            } else {
                task.run();
            }
        }
    }
}
