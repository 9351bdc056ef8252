/*
 * Runs on the Timer's background thread and only posts refreshView to the fragment's handler, so
 * views change on that handler's thread.
 */
package app.device.ui;

import java.util.TimerTask;

public final class DeviceRefreshTask extends TimerTask {

    public final DeviceFragment fragment;

    public DeviceRefreshTask(DeviceFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            fragment.handler.post(() -> fragment.refreshView());
        } catch (Exception ex) {

        }
    }
}
