/*
 * Timer callback for ContactFragment that posts a table refresh to the fragment's handler, moving
 * view work off the Timer thread.
 */
package app.device.ui;

import java.util.TimerTask;

/**
 * Timer task that posts work to the ContactFragment's handler.
 */
public final class StatusRefreshTask extends TimerTask
{
    public final ContactFragment owner;

    public StatusRefreshTask(ContactFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        try
        {
            // Exceptions are swallowed so the shared Timer thread keeps running. An uncaught
            // exception in a TimerTask ends its Timer.
            owner.handler.post(() -> owner.refreshNumberTables());
        }
        catch (Exception e)
        {
        }
    }
}
