package app.device.ui;

import java.util.TimerTask;

public final class FinishActivityTask extends TimerTask {
    public FinishActivityTask(LogoFragment activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.getActivity().finish();
    }

    public final LogoFragment activity;
}
