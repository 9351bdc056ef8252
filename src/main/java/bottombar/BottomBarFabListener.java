/*
 * Moves a hidden floating action button to the horizontal position the bar computes for
 * dockOffset, then shows it again.
 */
package bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.Reflection;

public final class BottomBarFabListener extends FloatingActionButton.OnVisibilityChangedListener {
    public final BottomAppBar bar;
    public final int dockOffset;

    public BottomBarFabListener(BottomAppBar bar, int dockOffset) {
        this.bar = bar;
        this.dockOffset = dockOffset;
    }

    @Override
    public void onHidden(FloatingActionButton fab) {
        // getFabTranslationX is called by name on the bar with dockOffset as its one int argument,
        // and its result is unboxed as a Float.
        fab.setTranslationX((Float) Reflection.call(bar, "getFabTranslationX", new Class<?>[]{int.class}, dockOffset));
        fab.show(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onShown(FloatingActionButton fab) {
            }
        });
    }
}
