/*
 * Lets the user switch six zones of the current device on or off. onCreateView loads each zone's
 * stored status into zoneStatuses and checks the matching On or Off radio button. onbtnOKClick
 * later overwrites the array from the On buttons and sends all six values in one command. Because
 * zoneStatuses and rootView are shared between the two, onbtnOKClick must only run after the view
 * has been created.
 */
package app.device.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import app.data.DeviceData;
import app.util.AppContextHolder;
import app.util.AppPrefs;
import app.util.ChargeService;
import ir.rentazo.redka.R;
import listeners.ClickDispatcher;

public class ZoneFragment extends Fragment {
    public View rootView;
    /**
     * Defaults to 1 but is replaced by the stored current device id when the view is created; the
     * command in onbtnOKClick is sent to that id.
     */
    public int deviceId = 1;
    /**
     * Six entries, where index i holds zone i+1. Loaded values are stored text in which "0" means
     * off; after OK each entry is exactly "1" or "0".
     */
    public String[] zoneStatuses;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_zone, viewGroup, false);

        // Stores this fragment's context in a shared static field before the device data is read.
        AppContextHolder.context = this.getContext();
        this.deviceId = AppPrefs.getCurrentDeviceId();

        this.zoneStatuses = new String[6];
        // A zone with no stored value reads as "0", so its Off button ends up checked.
        this.zoneStatuses[0] = DeviceData.getValue(this.getContext(), this.deviceId, "Zone1Status", "0");
        this.zoneStatuses[1] = DeviceData.getValue(this.getContext(), this.deviceId, "Zone2Status", "0");
        this.zoneStatuses[2] = DeviceData.getValue(this.getContext(), this.deviceId, "Zone3Status", "0");
        this.zoneStatuses[3] = DeviceData.getValue(this.getContext(), this.deviceId, "Zone4Status", "0");
        this.zoneStatuses[4] = DeviceData.getValue(this.getContext(), this.deviceId, "Zone5Status", "0");
        this.zoneStatuses[5] = DeviceData.getValue(this.getContext(), this.deviceId, "Zone6Status", "0");

        // The radio ids are numbered 1 to 6, matching the zoneStatuses index plus one.
        RadioButton optionOn1 = (RadioButton)this.rootView.findViewById(R.id.rbON1);
        RadioButton optionOff1 = (RadioButton)this.rootView.findViewById(R.id.rbOFF1);
        RadioButton optionOn2 = (RadioButton)this.rootView.findViewById(R.id.rbON2);
        RadioButton optionOff2 = (RadioButton)this.rootView.findViewById(R.id.rbOFF2);
        RadioButton optionOn3 = (RadioButton)this.rootView.findViewById(R.id.rbON3);
        RadioButton optionOff3 = (RadioButton)this.rootView.findViewById(R.id.rbOFF3);
        RadioButton optionOn4 = (RadioButton)this.rootView.findViewById(R.id.rbON4);
        RadioButton optionOff4 = (RadioButton)this.rootView.findViewById(R.id.rbOFF4);
        RadioButton optionOn5 = (RadioButton)this.rootView.findViewById(R.id.rbON5);
        RadioButton optionOff5 = (RadioButton)this.rootView.findViewById(R.id.rbOFF5);
        RadioButton optionOn6 = (RadioButton)this.rootView.findViewById(R.id.rbON6);
        RadioButton optionOff6 = (RadioButton)this.rootView.findViewById(R.id.rbOFF6);

        // Any value other than "0" counts as on
        if (!this.zoneStatuses[0].equals("0")) {
            optionOn1.setChecked(true);
        } else {
            optionOff1.setChecked(true);
        }

        if (!this.zoneStatuses[1].equals("0")) {
            optionOn2.setChecked(true);
        } else {
            optionOff2.setChecked(true);
        }

        if (!this.zoneStatuses[2].equals("0")) {
            optionOn3.setChecked(true);
        } else {
            optionOff3.setChecked(true);
        }

        if (!this.zoneStatuses[3].equals("0")) {
            optionOn4.setChecked(true);
        } else {
            optionOff4.setChecked(true);
        }

        if (!this.zoneStatuses[4].equals("0")) {
            optionOn5.setChecked(true);
        } else {
            optionOff5.setChecked(true);
        }

        if (!this.zoneStatuses[5].equals("0")) {
            optionOn6.setChecked(true);
        } else {
            optionOff6.setChecked(true);
        }

        this.rootView.findViewById(R.id.btnOK).
            setOnClickListener(new ClickDispatcher(this, 10));

        return this.rootView;
    }

    /**
     * Reads only the On buttons: a zone becomes "1" when its On button is checked and "0"
     * otherwise, so a pair with neither button checked sends "0". For example, with On checked for
     * zones 1 and 4 only, the values are "1","0","0","1","0","0".
     */
    public void onbtnOKClick(View view) {
        RadioButton optionOn1 = (RadioButton)this.rootView.findViewById(R.id.rbON1);
        RadioButton optionOn2 = (RadioButton)this.rootView.findViewById(R.id.rbON2);
        RadioButton optionOn3 = (RadioButton)this.rootView.findViewById(R.id.rbON3);
        RadioButton optionOn4 = (RadioButton)this.rootView.findViewById(R.id.rbON4);
        RadioButton optionOn5 = (RadioButton)this.rootView.findViewById(R.id.rbON5);
        RadioButton optionOn6 = (RadioButton)this.rootView.findViewById(R.id.rbON6);
        this.zoneStatuses[0] = optionOn1.isChecked() ? "1" : "0";
        this.zoneStatuses[1] = optionOn2.isChecked() ? "1" : "0";
        this.zoneStatuses[2] = optionOn3.isChecked() ? "1" : "0";
        this.zoneStatuses[3] = optionOn4.isChecked() ? "1" : "0";
        this.zoneStatuses[4] = optionOn5.isChecked() ? "1" : "0";
        this.zoneStatuses[5] = optionOn6.isChecked() ? "1" : "0";
        // The six values follow command code 29 in zone order. The result of sendCommand is
        // ignored, and this method neither writes DeviceData nor shows any confirmation.
        ChargeService.sendCommand(this.getContext(), this.deviceId, 29, this.zoneStatuses[0], this.zoneStatuses[1], this.zoneStatuses[2], this.zoneStatuses[3], this.zoneStatuses[4], this.zoneStatuses[5]);
    }
}
