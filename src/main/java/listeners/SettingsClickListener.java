/*
 * Handles the test screen's settings buttons. Action 0 runs the app's scheduling routine and opens
 * the scheduler screen. Any other code opens the system notification settings for this app.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import ir.rentazo.redka.SchedulerActivity;
import ir.rentazo.redka.TestActivity;

import util.AppUtils;

public final class SettingsClickListener implements View.OnClickListener {

    public final TestActivity activity;
    public final int action;

    public SettingsClickListener(TestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // Scheduler
                AppUtils.schedule(activity.getApplicationContext());
                activity.startActivity(new Intent(
                        activity.getApplicationContext(), SchedulerActivity.class));
                break;
            default: // Notification settings
                // The package is given under both the older app_package and app_uid keys and the
                // APP_PACKAGE extra, so the settings screen can find the app across platform
                // versions.
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                activity.startActivity(intent);
                break;
        }
    }
}
