package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.actions.OnViewClickListener;

public final class SheetStateClickListener implements OnViewClickListener
{
    public final BottomSheetBehavior subStateTitle;
    public final int i;

    public SheetStateClickListener(BottomSheetBehavior subStateTitle, int i)
    {
        this.subStateTitle = subStateTitle;
        this.i = i;
    }

    @Override
    public boolean onClick(View v)
    {
        // Every click calls B with the int fixed at construction, and the method always returns
        // true.
        subStateTitle.B(i);
        return true;
    }
}
