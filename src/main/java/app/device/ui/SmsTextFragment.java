/*
 * Sets up the screen for editing a device's SMS texts, with a spinner of text slots, an edit field
 * and a send button. Selecting an item runs SmsSpinnerListener, which sets maxLength, loads the
 * stored text and trims the field. SmsCounterWatcher then shows maxLength minus the typed length
 * on each edit. The send button's click goes to ClickDispatcher with code 9.
 */
package app.device.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.data.Device;
import app.util.AppContextHolder;
import app.util.AppPrefs;
import ir.rentazo.redka.R;
import listeners.ClickDispatcher;

public class SmsTextFragment extends Fragment {
    public int deviceId;
    public int deviceType;
    public View rootView;
    /**
     * Zero until the first spinner selection. After that, SmsSpinnerListener sets 40 for the first
     * item and 10 for the others.
     */
    public int maxLength = 0;

    public SmsTextFragment() {
        // Required empty public constructor
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_sms_text, container, false);
        // Failures in this block are swallowed, and the text watcher and send button below are
        // still wired.
        try {
            AppContextHolder.context = getContext();
            deviceId = AppPrefs.getCurrentDeviceId();
            Device device = Device.findById(getContext(), deviceId);
            // A missing device gives type 0, which selects the EnSmsTXT500 list below.
            deviceType = device != null ? device.slotCount : 0;
            Spinner spinner = (Spinner) rootView.findViewById(R.id.spnEnsmsText);
            ArrayAdapter<CharSequence> adapter;
            if (deviceType == 3) {
                adapter = ArrayAdapter.createFromResource(getContext(), R.array.EnSmsTXT400, android.R.layout.simple_spinner_item);
            } else {
                adapter = ArrayAdapter.createFromResource(getContext(), R.array.EnSmsTXT500, android.R.layout.simple_spinner_item);
            }
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new SmsSpinnerListener(this));
        } catch (Exception ex) {

        }

        ((EditText) rootView.findViewById(R.id.txtText)).addTextChangedListener(new SmsCounterWatcher(this));

        View btnSend = rootView.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new ClickDispatcher(this,9));
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
