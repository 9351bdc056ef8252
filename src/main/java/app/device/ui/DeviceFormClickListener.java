/*
 * Routes clicks on the device form to DeviceFormFragment. Kind 0 submits the form through
 * onbtnOKClick and kind 1 selects a model. Every other kind, including 2, 3 and 4, selects a
 * building type for the clicked view.
 */
package app.device.ui;

import android.view.View;

public final class DeviceFormClickListener implements View.OnClickListener {
    public final DeviceFormFragment target;
    public final int kind;

    public DeviceFormClickListener(DeviceFormFragment deviceFormFragment, int kind) {
        this.kind = kind;
        this.target = deviceFormFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                target.onbtnOKClick(view);
                break;
            case 1:
                target.selectModel(view);
                break;
            case 2:
                target.selectType(view);
                break;
            case 3:
                target.selectType(view);
                break;
            default:
                target.selectType(view);
        }
    }
}
