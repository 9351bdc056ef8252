/*
 * Edits the display names of ten remotes for the current device. onCreateView reads keys
 * remote1name to remote10name from DeviceData and fills one text field per remote, using a fixed
 * default with the remote's number when a key is unset. onbtnOKClick reads the ten fields back,
 * stores each under the same key and closes the host activity. The OK button is wired through
 * ActionClickListener with code 1.
 */
package app.device.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import app.data.DeviceData;
import app.util.AppPrefs;
import ir.rentazo.redka.R;

public class RemoteNamesFragment extends Fragment {
    /**
     * Holds the inflated layout; onbtnOKClick finds the ten fields through it, so it must be set
     * before OK is pressed.
     */
    public View rootView;
    /**
     * Read from AppPrefs when the view is created. The same id is used for loading and saving, so
     * names stay with the device chosen at that moment.
     */
    public int deviceId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_remote_names, container, false);
        // Read once per view creation; a later device change does not reach this screen until it
        // is recreated.
        deviceId = AppPrefs.getCurrentDeviceId();

        // Each default is a fixed label followed by the remote's number, 1 through 10, so an unset
        // device shows numbered placeholders.
        String remote1name = DeviceData.getValue(getContext(), deviceId, "remote1name", "\u0631\u06cc\u0645\u0648\u062a 1");
        String remote2name = DeviceData.getValue(getContext(), deviceId, "remote2name", "\u0631\u06cc\u0645\u0648\u062a 2");
        String remote3name = DeviceData.getValue(getContext(), deviceId, "remote3name", "\u0631\u06cc\u0645\u0648\u062a 3");
        String remote4name = DeviceData.getValue(getContext(), deviceId, "remote4name", "\u0631\u06cc\u0645\u0648\u062a 4");
        String remote5name = DeviceData.getValue(getContext(), deviceId, "remote5name", "\u0631\u06cc\u0645\u0648\u062a 5");
        String remote6name = DeviceData.getValue(getContext(), deviceId, "remote6name", "\u0631\u06cc\u0645\u0648\u062a 6");
        String remote7name = DeviceData.getValue(getContext(), deviceId, "remote7name", "\u0631\u06cc\u0645\u0648\u062a 7");
        String remote8name = DeviceData.getValue(getContext(), deviceId, "remote8name", "\u0631\u06cc\u0645\u0648\u062a 8");
        String remote9name = DeviceData.getValue(getContext(), deviceId, "remote9name", "\u0631\u06cc\u0645\u0648\u062a 9");
        String remote10name = DeviceData.getValue(getContext(), deviceId, "remote10name", "\u0631\u06cc\u0645\u0648\u062a 10");


        ((EditText) rootView.findViewById(R.id.txtRemote1)).setText(remote1name);
        ((EditText) rootView.findViewById(R.id.txtRemote2)).setText(remote2name);
        ((EditText) rootView.findViewById(R.id.txtRemote3)).setText(remote3name);
        ((EditText) rootView.findViewById(R.id.txtRemote4)).setText(remote4name);
        ((EditText) rootView.findViewById(R.id.txtRemote5)).setText(remote5name);
        ((EditText) rootView.findViewById(R.id.txtRemote6)).setText(remote6name);
        ((EditText) rootView.findViewById(R.id.txtRemote7)).setText(remote7name);
        ((EditText) rootView.findViewById(R.id.txtRemote8)).setText(remote8name);
        ((EditText) rootView.findViewById(R.id.txtRemote9)).setText(remote9name);
        ((EditText) rootView.findViewById(R.id.txtRemote10)).setText(remote10name);

        View btnOK = rootView.findViewById(R.id.btnOK);
        // Code 1 is handed to ActionClickListener along with this fragment.
        btnOK.setOnClickListener(new ActionClickListener(this, 1));

        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Reads every field as plain text, including unchanged defaults and empty strings, before any
     * write. The stored values therefore always reflect exactly what the screen shows.
     */
    public void onbtnOKClick(View view) {
        String remote1name =  ((EditText) rootView.findViewById(R.id.txtRemote1)).getText().toString();
        String remote2name =  ((EditText) rootView.findViewById(R.id.txtRemote2)).getText().toString();
        String remote3name =  ((EditText) rootView.findViewById(R.id.txtRemote3)).getText().toString();
        String remote4name =  ((EditText) rootView.findViewById(R.id.txtRemote4)).getText().toString();
        String remote5name =  ((EditText) rootView.findViewById(R.id.txtRemote5)).getText().toString();
        String remote6name =  ((EditText) rootView.findViewById(R.id.txtRemote6)).getText().toString();
        String remote7name =  ((EditText) rootView.findViewById(R.id.txtRemote7)).getText().toString();
        String remote8name =  ((EditText) rootView.findViewById(R.id.txtRemote8)).getText().toString();
        String remote9name =  ((EditText) rootView.findViewById(R.id.txtRemote9)).getText().toString();
        String remote10name =  ((EditText) rootView.findViewById(R.id.txtRemote10)).getText().toString();


        // Keys match the ones loaded in onCreateView one for one. Renaming a key here without
        // changing the load side would break the round trip.
        DeviceData.setValue(getContext(), deviceId, "remote1name", remote1name);
        DeviceData.setValue(getContext(), deviceId, "remote2name", remote2name);
        DeviceData.setValue(getContext(), deviceId, "remote3name", remote3name);
        DeviceData.setValue(getContext(), deviceId, "remote4name", remote4name);
        DeviceData.setValue(getContext(), deviceId, "remote5name", remote5name);
        DeviceData.setValue(getContext(), deviceId, "remote6name", remote6name);
        DeviceData.setValue(getContext(), deviceId, "remote7name", remote7name);
        DeviceData.setValue(getContext(), deviceId, "remote8name", remote8name);
        DeviceData.setValue(getContext(), deviceId, "remote9name", remote9name);
        DeviceData.setValue(getContext(), deviceId, "remote10name", remote10name);

        // Runs only after all ten writes, so closing the screen never drops a value.
        getActivity().finish();
    }
}
