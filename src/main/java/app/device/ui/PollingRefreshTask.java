package app.device.ui;

import java.util.TimerTask;

/**
 * Timer task that posts work to the SignalFragment's handler.
 */
public final class PollingRefreshTask extends TimerTask
{
    public final SignalFragment owner;

    public PollingRefreshTask(SignalFragment signalFragment)
    {
        this.owner = signalFragment;
    }

    @Override
    public final void run()
    {
        // Posts from the Timer thread to the owner's handler. Unlike StatusRefreshTask, there is
        // no catch here.
        owner.handler.post(() -> owner.refreshSignal());
    }
}
