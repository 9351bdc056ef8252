package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class SheetStateClickListener implements AccessibilityViewCommand
{
    public final BottomSheetBehavior behaviour;
    public final int state;

    public SheetStateClickListener(BottomSheetBehavior behaviour, int state)
    {
        this.behaviour = behaviour;
        this.state = state;
    }

    @Override
    public boolean perform(View v, CommandArguments arguments)
    {
        // Every click sets the state fixed at construction, and the method always returns true.
        behaviour.setState(state);
        return true;
    }
}
