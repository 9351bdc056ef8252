/*
 * Handles positive dialog buttons, and the kind decides what target must be. For kind 0 it is a
 * DeviceFormFragment and the click opens the device panel. For kind 1 it is a SettingFragment. Any
 * other kind expects a boolean array.
 */
package app.device.ui;

import android.content.DialogInterface;

import ir.rentazo.redka.MainActivity;

import app.data.Device;
import app.util.ChargeService;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                try {
                    ((MainActivity) ((DeviceFormFragment) target).getActivity()).showFragment(new DeviceFragment());
                }catch (Exception e){}
                break;
            case 1:
                // The stored password is reset only when sending command type 2 reports success.
                if (ChargeService.sendCommand(((SettingFragment) target).getContext(),((SettingFragment) target).deviceId,2)) {
                    Device.resetPassword(((SettingFragment) target).getContext(), ((SettingFragment) target).deviceId);
                }
                break;
            default:
                ((boolean[]) target)[0] = false;
                dialog.cancel();
        }
    }

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
