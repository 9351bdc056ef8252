/*
 * Shows and toggles the current device's secret report setting as a pair of ON/OFF images.
 * refreshSecretState reattaches both image listeners and redraws the images from the stored secret
 * value. It runs when the view is created and again after a successful ON command.
 */
package app.device.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import app.data.DeviceData;
import app.util.AppContextHolder;
import app.util.AppPrefs;
import app.util.ChargeService;
import ir.rentazo.redka.R;
import listeners.ClickDispatcher;

public class SecretReportFragment extends Fragment {
    public View rootView;
    /**
     * Starts at 1 but is replaced from AppPrefs in every refreshSecretState, before any command
     * uses it.
     */
    public int deviceId = 1;

    /**
     * Sets the toggle listeners, re-reads the "secret" device value and updates the ON/OFF toggle images.
     */
    public final void refreshSecretState() {
        // Sets the shared AppContextHolder.context to the fragment's context, then to the activity
        // further down, so the activity is the value left in place.
        AppContextHolder.context = getContext();
        deviceId = AppPrefs.getCurrentDeviceId();

        // New listener objects replace the old ones on each refresh. OFF goes through
        // ClickDispatcher code 6 and ON through ActionClickListener code 2.
        rootView.findViewById(R.id.imgSecretOFF).setOnClickListener(new ClickDispatcher(this, 6));
        rootView.findViewById(R.id.imgSecretON).setOnClickListener(new ActionClickListener(this, 2));

        AppContextHolder.context = getActivity();
        String secret = DeviceData.getValue(getContext(), deviceId, "secret", "off");
        // Only the exact string off (the default when unset) shows the OFF state; any other stored
        // value shows ON.
        if (secret.equals("off")) {
            ((ImageView) rootView.findViewById(R.id.imgSecretON)).setImageResource(R.drawable.on_off);
            ((ImageView) rootView.findViewById(R.id.imgSecretOFF)).setImageResource(R.drawable.off_on);
        } else {
            ((ImageView) rootView.findViewById(R.id.imgSecretON)).setImageResource(R.drawable.on_on);
            ((ImageView) rootView.findViewById(R.id.imgSecretOFF)).setImageResource(R.drawable.off_off);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_secret_report, container, false);
        refreshSecretState();

        return rootView;
    }

    public void onbtnSecretReportONClick(View view) {
        // Sends command 14 with argument ON. The images are redrawn only when sendCommand returns
        // true.
        if (ChargeService.sendCommand(getContext(), deviceId, 14, "ON")) {
            refreshSecretState();
        }
    }
}
