/*
 * Timer task that finishes the activity hosting the given logo fragment; run executes on the
 * Timer's own thread, not the UI thread.
 */
package app.device.ui;

import java.util.TimerTask;

public final class FinishActivityTask extends TimerTask {
    public FinishActivityTask(LogoFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.getActivity().finish();
    }

    public final LogoFragment fragment;
}
