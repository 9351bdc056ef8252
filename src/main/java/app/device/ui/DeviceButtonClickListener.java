/*
 * Routes a click on a DeviceFragment control by a fixed action number. Action 0 disarms through
 * the fragment. Action 1 sends the status command itself and then repaints. Every other value
 * hands the clicked view to onButtonClick.
 */
package app.device.ui;

import android.view.View;
import android.widget.Toast;

import app.util.ChargeService;

public final class DeviceButtonClickListener implements View.OnClickListener {

    public final int action;
    public final DeviceFragment fragment;

    public DeviceButtonClickListener(DeviceFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0 :
                fragment.onbtnDisArmClick(view);
                return;
            case 1 :
                try {
                    // Sends code 28 with key "out" and an empty value. A failure appears as a long
                    // toast and skips refreshView, so the screen keeps its previous state.
                    ChargeService.sendCommand(fragment.getContext(), fragment.deviceId, 28, "out", "");
                    fragment.refreshView();
                } catch (Exception ex) {
                    Toast.makeText(fragment.getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            case 2 :
                fragment.onButtonClick(view);
                return;
            case 3 :
                fragment.onButtonClick(view);
                return;
            case 4 :
                fragment.onButtonClick(view);
                return;
            case 5 :
                fragment.onButtonClick(view);
                return;
            default:
                fragment.onButtonClick(view);
                return;
        }
    }
}
