/*
 * Edits the display names of the current device's outputs. The screen loads up to three stored
 * names into text fields, and OK writes all three back to DeviceData and closes the activity. The
 * OK button is wired through ClickDispatcher with code 5.
 */
package app.device.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import app.data.Device;
import app.data.DeviceData;
import app.util.AppPrefs;
import ir.rentazo.redka.R;
import listeners.ClickDispatcher;
import app.util.ContactTypeResolver;

public class OutputNamesFragment extends Fragment {
    public View rootView;
    public int deviceId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_output_names, container, false);
        deviceId = AppPrefs.getCurrentDeviceId();
        Device device = Device.findById(getContext(), deviceId);
        // The device's slotCount, or 0 when the device is not found, is passed through
        // ContactTypeResolver. Only a resolved value of 3 changes the layout.
        int deviceType = ContactTypeResolver.resolve(device != null ? device.slotCount : 0);

        if (deviceType == 3) {
            // Type 3 hides the third output's field and label. The field still holds its loaded
            // text, so OK writes that text back unchanged.
            rootView.findViewById(R.id.txtOut3).setVisibility(View.GONE);
            rootView.findViewById(R.id.lblOut3).setVisibility(View.GONE);
        }

        // When a key is unset, each output gets a fixed default name with its number appended.
        String out1name = DeviceData.getValue(getContext(), deviceId, "out1name", "\u062e\u0631\u0648\u062c\u06cc 1");
        String out2name = DeviceData.getValue(getContext(), deviceId, "out2name", "\u062e\u0631\u0648\u062c\u06cc 2");
        String out3name = DeviceData.getValue(getContext(), deviceId, "out3name", "\u062e\u0631\u0648\u062c\u06cc 3");


        ((EditText) rootView.findViewById(R.id.txtOut1)).setText(out1name);
        ((EditText) rootView.findViewById(R.id.txtOut2)).setText(out2name);
        ((EditText) rootView.findViewById(R.id.txtOut3)).setText(out3name);


        View btnOK = rootView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new ClickDispatcher(this, 5));

        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * All three fields are read and stored every time, whether edited or not. A default name shown
     * on screen is therefore persisted once OK is pressed.
     */
    public void onbtnOKClick(View view) {
        String out1name =  ((EditText) rootView.findViewById(R.id.txtOut1)).getText().toString();
        String out2name =  ((EditText) rootView.findViewById(R.id.txtOut2)).getText().toString();
        String out3name =  ((EditText) rootView.findViewById(R.id.txtOut3)).getText().toString();


        DeviceData.setValue(getContext(), deviceId, "out1name", out1name);
        DeviceData.setValue(getContext(), deviceId, "out2name", out2name);
        DeviceData.setValue(getContext(), deviceId, "out3name", out3name);
        // Closes the host activity only after all three values are written.
        getActivity().finish();
    }
}
