/*
 * Shows the stored charge text for the current device and lets the user pick an operator and send
 * charge, credit and report commands. onCreateView loads the device id and the saved operator,
 * then wires the buttons and images to ChargeClickListener and CreditClickListener. Those
 * listeners read this fragment's public fields and call back into setOperator. setOperator saves
 * the choice, updates operatorId and operatorName, and redraws through refreshCharge.
 */
package app.device.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.rentazo.redka.R;

import app.util.AppContextHolder;
import app.util.AppPrefs;

public class ChargeFragment extends Fragment {

    /**
     * Set in onCreateView; the listeners look up their views through it.
     */
    public View rootView;

    /**
     * Replaced by AppPrefs.getCurrentDeviceId() in onCreateView; the listeners send their commands
     * to this id.
     */
    public int deviceId = 1;

    public int operatorId;
    public String operatorName;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_charge, container, false);

        this.rootView = rootView;
        // Kept in a static holder because setOperator builds its SharedPreferences editor from
        // AppContextHolder.context rather than from this fragment.
        AppContextHolder.context = getContext();


        deviceId = AppPrefs.getCurrentDeviceId();


        // The choice that setOperator stores. A value of 1 means mtn. Any other value, including
        // the default 0, is named mci, and 0 also hides the panel in refreshCharge.
        operatorId = AppPrefs.getPreferences().getInt("device_" + deviceId + "_Charge", 0);
        operatorName = (operatorId == 1 ? "mtn" : "mci");

        // Image taps choose the operator: imgbtnIrancell goes to CreditClickListener kind 1
        // (setOperator(1), mtn) and imgbtnMci to ChargeClickListener kind 2 (setOperator(2), mci).
        final Button btnCharge = (Button) rootView.findViewById(R.id.btnCharge);
        btnCharge.setOnClickListener(new ChargeClickListener(this, 0));

        final Button btnCredit = (Button) rootView.findViewById(R.id.btnCredit);
        btnCredit.setOnClickListener(new CreditClickListener(this, 0));

        final Button btnReport = (Button) rootView.findViewById(R.id.btnReport);
        btnReport.setOnClickListener(new ChargeClickListener(this, 1));

        final ImageView imgbtnIrancell = (ImageView) rootView.findViewById(R.id.imgbtnIrancell);
        imgbtnIrancell.setOnClickListener(new CreditClickListener(this, 1));

        final ImageView imgbtnMci = (ImageView) rootView.findViewById(R.id.imgbtnMci);
        imgbtnMci.setOnClickListener(new ChargeClickListener(this, 2));

        this.refreshCharge();
        return rootView;
    }


    /**
     * The key's device id comes from AppContextHolder.getDeviceId(), not from the deviceId field.
     * commit writes synchronously before the fields change and the view is redrawn.
     */
    public final void setOperator(int newOperatorId) {
        String key = "device_" + AppContextHolder.getDeviceId() + "_Charge";
        SharedPreferences.Editor prefs = AppContextHolder.context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        prefs.putInt(key, newOperatorId);
        prefs.commit();

        operatorId = newOperatorId;
        operatorName = (newOperatorId == 1 ? "mtn" : "mci");

        refreshCharge();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Any exception here, such as running before rootView is set, is swallowed and leaves the view
     * as it was.
     */
    public final void refreshCharge() {
        try {
            // Missing values show as empty text and as "-" for the date.
            String receivedCharge = AppContextHolder.getString("ChargeTXT", "");
            String lastUpdate = getResources().getString(R.string.LastUpdate) + AppContextHolder.getString("ChargeDate", "-");

            TextView txtCharge = (TextView) rootView.findViewById(R.id.txtCharge);
            txtCharge.setText(lastUpdate + "\n" + receivedCharge);


            LinearLayout llPanel = (LinearLayout) rootView.findViewById(R.id.llPanel);
            if (operatorId == 0) {
                llPanel.setVisibility(View.GONE);
            } else {
                llPanel.setVisibility(View.VISIBLE);
            }


            // Highlights the selected operator image. onCreateView and setOperator only assign mtn
            // or mci, so after either one runs exactly one branch matches.
            if (operatorName.equals("mtn")) {
                ImageView imgbtnIrancell = (ImageView) rootView.findViewById(R.id.imgbtnIrancell);
                imgbtnIrancell.setImageResource(R.drawable.mtn_on);

                ImageView imgbtnMci = (ImageView) rootView.findViewById(R.id.imgbtnMci);
                imgbtnMci.setImageResource(R.drawable.mci_off);
            } else if (operatorName.equals("mci")) {
                ImageView imgbtnIrancell = (ImageView) rootView.findViewById(R.id.imgbtnIrancell);
                imgbtnIrancell.setImageResource(R.drawable.mtn_off);

                ImageView imgbtnMci = (ImageView) rootView.findViewById(R.id.imgbtnMci);
                imgbtnMci.setImageResource(R.drawable.mci_on);
            }
        } catch (Exception ex) {
        }
    }
}
