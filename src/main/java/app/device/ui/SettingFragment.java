/*
 * Settings screen for the current device with a change button and a reset button. The reset
 * handler asks for confirmation in a dialog and passes the answer to separate listeners. It also
 * stores this fragment's context in the shared AppContextHolder.
 */
package app.device.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import app.devices.DialogButtonAction;
import app.util.AppContextHolder;
import app.util.AppPrefs;
import ir.rentazo.redka.R;
import listeners.ClickDispatcher;

public class SettingFragment extends Fragment {
    public int deviceId = 0;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Overwrites the shared context for any other code that reads AppContextHolder.
        AppContextHolder.context = getContext();
        deviceId = AppPrefs.getCurrentDeviceId();

        View btnChange = rootView.findViewById(R.id.btnChange);
        // Change goes through ClickDispatcher code 7 and reset through ActionClickListener code 3.
        btnChange.setOnClickListener(new ClickDispatcher(this, 7));
        rootView.findViewById(R.id.btnReset).setOnClickListener(new ActionClickListener(this, 3));

        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Nothing is sent from here. The positive button hands off to DialogClickListener with action
     * 1, and the negative button uses DialogButtonAction.CANCEL.
     */
    public void onbtnResetClick(View view) {

        // Title, message and button labels are fixed strings.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle("\u062a\u0627\u06cc\u06cc\u062f\u06cc\u0647");
        alertDialog.setMessage("\u0633\u06cc\u0633\u062a\u0645 \u0631\u06cc\u0633\u062a \u0645\u06cc \u0634\u0648\u062f \u0622\u06cc\u0627 \u0645\u0637\u0645\u0626\u0646 \u0647\u0633\u062a\u06cc\u062f\u061f");

        alertDialog.setPositiveButton("\u0628\u0644\u0647", new DialogClickListener(this, 1));
        alertDialog.setNegativeButton("\u062e\u06cc\u0631", DialogButtonAction.CANCEL);

        // show returns immediately; what happens next depends only on the button listeners set
        // above.
        alertDialog.show();
    }
}
