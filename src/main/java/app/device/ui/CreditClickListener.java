/*
 * Handles the credit button and the mtn operator image for ChargeFragment. Kind 0 requests the
 * credit for the fragment's device when txtCode is empty, sending type 22 for mtn, 21 for mci and
 * 1 otherwise. It then shows a please-wait text in place of the charge display. Any other kind
 * selects operator 1 (mtn) through setOperator.
 */
package app.device.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.rentazo.redka.R;

import app.util.AlertHelper;
import app.util.ChargeService;

public final class CreditClickListener implements View.OnClickListener {
    public final ChargeFragment fragment;
    public final int kind;


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                EditText txtCode = (EditText) fragment.rootView.findViewById(R.id.txtCode);
                if (txtCode.getText().toString().length() > 0) {
                    AlertHelper.show(fragment.getContext(), fragment.getContext().getString(R.string.ChargeCodeMustBeEmpty));
                } else {
                    int messageType = 1;
                    if (fragment.operatorName.equals("mtn")) {
                        messageType = 22;
                    } else if (fragment.operatorName.equals("mci")) {
                        messageType = 21;
                    }
                    ChargeService.sendCommand(fragment.getContext(), fragment.deviceId, messageType);

                    // refreshCharge replaces this text the next time it runs.
                    TextView txtCharge = (TextView) fragment.rootView.findViewById(R.id.txtCharge);
                    txtCharge.setText(fragment.getResources().getString(R.string.PleaseWait));
                }
                break;
            default:
                fragment.setOperator(1);
        }
    }

    public CreditClickListener(ChargeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
