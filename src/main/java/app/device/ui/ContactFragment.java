/*
 * Contact number screen for the current device, with three tables of ten stored numbers each (SMS,
 * GSM, phone), one shown at a time. Button clicks go to ContactClickListener and
 * SendClickListener, which call back into populateSpinner, showTable and refreshNumberTables. They
 * share the static selectedButtonId to remember which list is active. A Timer fires
 * StatusRefreshTask every ten seconds, which posts refreshNumberTables to this fragment's handler
 * so the tables pick up newly stored values.
 */
package app.device.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.data.Device;
import app.data.DeviceData;
import app.util.AppPrefs;
import androidx.fragment.app.Fragment;
import ir.rentazo.redka.R;
import java.util.Timer;

public class ContactFragment extends Fragment {
    /**
     * Inflated layout; the listeners look up their views through this field, so it must be set
     * before any of them runs.
     */
    public View rootView;
    public Timer timer;
    /**
     * Cancelled together with timer in onDestroyView.
     */
    public StatusRefreshTask refreshTask;
    public int deviceId;
    /**
     * Set from the device's slotCount, or 0 when the device is not found. Values 2 and 3 hide the
     * phone list.
     */
    public int deviceType;
    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the fragment.
     * StatusRefreshTask posts to it so view work leaves the Timer thread.
     */
    public final Handler handler = new Handler();
    /**
     * Static, so it is shared by every instance. It holds R.id.btnSMS, btnGSM or btnPhone, or 0
     * before any list is chosen.
     */
    public static int selectedButtonId;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        deviceId = AppPrefs.getCurrentDeviceId();
        Device device = Device.findById(getContext(), deviceId);
        deviceType = device != null ? device.slotCount : 0;

        // Any exception in wiring the list buttons is shown as a long toast with its message, and
        // view creation continues.
        try {
            View btnSMS = rootView.findViewById(R.id.btnSMS);
            btnSMS.setOnClickListener(new ContactClickListener(this, 0));

            View btnGSM = rootView.findViewById(R.id.btnGSM);
            btnGSM.setOnClickListener(new SendClickListener(this, 0));

            // For types 3 and 2 the phone button and label are hidden, but the button still gets
            // its listener below.
            if (deviceType == 3) {
                rootView.findViewById(R.id.btnPhone).setVisibility(View.GONE);
                rootView.findViewById(R.id.lblPhone).setVisibility(View.GONE);

            }

            if (deviceType == 2) {
                rootView.findViewById(R.id.btnPhone).setVisibility(View.GONE);
                rootView.findViewById(R.id.lblPhone).setVisibility(View.GONE);

            }

            View btnPhone = rootView.findViewById(R.id.btnPhone);
            btnPhone.setOnClickListener(new ContactClickListener(this, 1));

            // Tables are filled before the click so the SMS table has content when performClick
            // shows it. The click also sets the spinner and selectedButtonId to SMS.
            View btnSMS2 = rootView.findViewById(R.id.btnSMS);
            refreshNumberTables();
            btnSMS2.performClick();

        } catch (Exception ex) {

            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {
            timer = new Timer();
            refreshTask = new StatusRefreshTask(this);
            // First refresh after 10000 ms, then every 10000 ms until onDestroyView cancels the
            // timer.
            timer.schedule(refreshTask, 10000L, 10000L);
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();

        }

        View btnSend = rootView.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new SendClickListener(this, 1));


        View btnNumsStatus = rootView.findViewById(R.id.btnNumsStatus);
        // Code 2 falls to ContactClickListener's default branch, which sends command 6.
        btnNumsStatus.setOnClickListener(new ContactClickListener(this, 2));
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        // Stops future refreshes. A run already posted to the handler can still execute
        // afterwards.
        timer.cancel();
        super.onDestroyView();
    }

    /** Reload all three contact tables from DeviceData and update the timestamp label. */
    public final void refreshNumberTables() {
        // Any exception is caught and dropped, so the tables may be left filled only up to the
        // point of failure.
        try {
            // The timestamp under key PhoneDate, or an empty string, appended to a fixed label
            // prefix.
            String dat = DeviceData.getValue(getContext(), deviceId, "PhoneDate", "");
            ((TextView) rootView.findViewById(R.id.txtDate)).setText("\u0622\u062e\u0631\u06cc\u0646 \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc : " + dat);

            TableLayout.LayoutParams llp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            // One params object with 20-pixel margins on every side is shared by all thirty rows.
            llp.setMargins(20, 20, 20, 20);

            TableLayout table = rootView.findViewById(R.id.tblSMS);
            // Clearing first keeps repeated timer refreshes from stacking duplicate rows.
            table.removeAllViewsInLayout();
            for (int i = 0; i < 10; i++) {
                // Keys SA0 to SA9, shown with indices 0 to 9; an empty string is used when a key
                // is unset.
                String value = DeviceData.getValue(getContext(), deviceId, "SA" + i, "");
                TableRow row = new TableRow(getContext());
                TextView textView = new TextView(getContext());
                textView.setText("\u0634\u0645\u0627\u0631\u0647 " + i + ": " + value);
                textView.setTextAppearance(getContext(), R.style.myText);
                row.addView(textView);
                row.setLayoutParams(llp);
                table.addView(row);
                row.setGravity(Gravity.RIGHT);
            }

            table = rootView.findViewById(R.id.tblGSM);
            table.removeAllViewsInLayout();
            for (int i = 0; i < 10; i++) {
                String value = DeviceData.getValue(getContext(), deviceId, "GA" + i, "");
                TableRow row = new TableRow(getContext());
                TextView textView = new TextView(getContext());
                // The literal "1" before i numbers GSM rows 10 to 19; for example, i = 3 gives 13.
                // Values come from GA0 to GA9.
                textView.setText("\u0634\u0645\u0627\u0631\u0647 1" + i + ": " + value);
                textView.setTextAppearance(getContext(), R.style.myText);
                row.addView(textView);
                row.setLayoutParams(llp);
                table.addView(row);
                row.setGravity(Gravity.RIGHT);
            }

            table = rootView.findViewById(R.id.tblPhone);
            table.removeAllViewsInLayout();
            for (int i = 0; i < 10; i++) {
                String value = DeviceData.getValue(getContext(), deviceId, "LA" + i, "");
                TableRow row = new TableRow(getContext());
                TextView textView = new TextView(getContext());
                // The literal "2" numbers phone rows 20 to 29 from keys LA0 to LA9; for example, i
                // = 0 gives 20.
                textView.setText("\u0634\u0645\u0627\u0631\u0647 2" + i + ": " + value);
                textView.setTextAppearance(getContext(), R.style.myText);
                row.addView(textView);
                row.setLayoutParams(llp);
                table.addView(row);
                row.setGravity(Gravity.RIGHT);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Loads the string-array resource arrayId into spnNum with the standard Android item layouts.
     * SendClickListener sends the selected position as the slot index.
     */
    public final void populateSpinner(int arrayId) {
        Spinner spinner = rootView.findViewById(R.id.spnNum);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), arrayId, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Hides all three tables and then shows only the view with id tableId.
     */
    public final void showTable(int tableId) {
        rootView.findViewById(R.id.tblSMS).setVisibility(View.GONE);
        rootView.findViewById(R.id.tblGSM).setVisibility(View.GONE);
        rootView.findViewById(R.id.tblPhone).setVisibility(View.GONE);
        // An id other than the three tables shows that view and leaves all three tables hidden.
        rootView.findViewById(tableId).setVisibility(View.VISIBLE);
    }
}
