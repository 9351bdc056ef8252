/*
 * Handles clicks on the test screen: action 0 opens a 24-hour time picker preset to the current
 * time, and any other code starts the media screen.
 */
package listeners;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;

import ir.rentazo.redka.MediaActivity;
import ir.rentazo.redka.TestActivity;

import java.util.Calendar;

public final class TestNavigationListener implements View.OnClickListener {

    public final TestActivity activity;
    public final int action;

    public TestNavigationListener(TestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // Time picker
                Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                // The last argument, true, selects 24-hour display. The hour comes from
                // HOUR_OF_DAY, so at 14:05 the picker opens at 14 and 5.
                new TimePickerDialog(activity, new TimeSetListener(activity), hour, minute, true).show();
                break;
            default: // MediaActivity
                activity.startActivity(new Intent(activity.getApplicationContext(), MediaActivity.class));
                break;
        }
    }
}
