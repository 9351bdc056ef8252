/*
 * Routes clicks on the device form's option images back to DeviceFormFragment: kinds 0 and 1 call
 * selectModel with the clicked view, and kind 2 or any other kind calls selectType.
 */
package app.device.ui;

import android.view.View;

public final class DeviceOptionClickListener implements View.OnClickListener {
    public final DeviceFormFragment target;
    public final int kind;

    public DeviceOptionClickListener(DeviceFormFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                target.selectModel(view);
                break;
            case 1:
                target.selectModel(view);
                break;
            case 2:
                target.selectType(view);
                break;
            default:
                target.selectType(view);
        }
    }

}
