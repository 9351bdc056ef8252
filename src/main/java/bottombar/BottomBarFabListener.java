package bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomBarFabListener extends FloatingActionButton.a_2 {
    public final BottomAppBar bar;
    public final int dockOffset;

    public BottomBarFabListener(BottomAppBar bar, int dockOffset) {
        this.bar = bar;
        this.dockOffset = dockOffset;
    }

    @Override
    public void a(FloatingActionButton fab) {
        // The FAB's horizontal position comes from the bar's calculation for the given dock
        // offset.
        fab.setTranslationX(bar.F(dockOffset));
        // The listener passed here has an empty callback.
        fab.o(new FloatingActionButton.a_2() {
            @Override
            public void b() {
            }
        }, true);
    }
}
