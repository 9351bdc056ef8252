/*
 * Routes a Device fragment button click to one of three handlers on the owning fragment, chosen by
 * the fixed action code given at construction.
 */
package app.device.ui;

import android.view.View;

/**
 * Click listener for Device fragment arm/disarm actions.
 */
public final class ArmClickListener implements View.OnClickListener
{
    public final int actionType;
    public final DeviceFragment owner;

    public ArmClickListener(DeviceFragment owner, int actionType)
    {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        // Codes 0, 2, 3, 4 and 5 all go to onButtonClick and 1 goes to onbtnHalfArmClick. Every
        // other code, including negative ones, falls to onbtnArmClick.
        switch (actionType)
        {
            case 0: owner.onButtonClick(view); break;
            case 1: owner.onbtnHalfArmClick(view); break;
            case 2: owner.onButtonClick(view); break;
            case 3: owner.onButtonClick(view); break;
            case 4: owner.onButtonClick(view); break;
            case 5: owner.onButtonClick(view); break;
            default: owner.onbtnArmClick(view); break;
        }
    }
}
