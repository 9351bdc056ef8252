/*
 * Receives the time chosen in the picker that TestNavigationListener opens, and keeps a reference
 * to the test activity.
 */
package listeners;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import ir.rentazo.redka.TestActivity;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final TestActivity activity;

    public TimeSetListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    }
}
