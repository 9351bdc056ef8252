package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class SheetStateClickListener implements AccessibilityViewCommand
{
    public final BottomSheetBehavior subStateTitle;
    public final int i;

    public SheetStateClickListener(BottomSheetBehavior subStateTitle, int i)
    {
        this.subStateTitle = subStateTitle;
        this.i = i;
    }

    @Override
    public boolean perform(View v, CommandArguments arguments)
    {
        // Every click sets the state fixed at construction, and the method always returns true.
        subStateTitle.setState(i);
        return true;
    }
}
