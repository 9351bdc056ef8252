/*
 * Runs the charge screen's button actions against the owning ChargeFragment. It reads that
 * fragment's rootView, operatorName and deviceId, so it may only fire after the fragment has built
 * its view. The kind fixed at construction picks the action. Kind 0 sends the code typed in
 * txtCode. Kind 1 sends a report request and needs txtCode to be empty. Any other kind switches
 * the fragment to operator 2 through setOperator.
 */
package app.device.ui;

import android.view.View;
import android.widget.EditText;

import ir.rentazo.redka.R;

import app.util.AlertHelper;
import app.util.ChargeService;

public final class ChargeClickListener implements View.OnClickListener{
    public final ChargeFragment fragment;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // a code of at least 10 characters is sent with type 23 for mtn and mci, type 1 otherwise
                int messageType = 23;
                EditText txtCode = (EditText) fragment.rootView.findViewById(R.id.txtCode);
                String chargeCode = txtCode.getText().toString();
                // Shorter codes skip both sends and fall through to the alert below. Example:
                // operatorName "mci" with a 12-character code passes this check, keeps type 23 and
                // sends it.
                if (chargeCode.length() >= 10) {
                    if (!fragment.operatorName.equals("mtn")) {
                        if (!fragment.operatorName.equals("mci")) {
                            messageType = 1;
                        }
                        ChargeService.sendCommand(fragment.getContext(), fragment.deviceId, messageType, chargeCode);
                        return;
                    }
                    if (chargeCode.length() >= 10) {
                        ChargeService.sendCommand(fragment.getContext(), fragment.deviceId, messageType, chargeCode);
                        return;
                    }
                }
                AlertHelper.show(fragment.getContext(), fragment.getContext().getString(R.string.PleaseEnterChargeCodeCorrectly));
                break;
            }
            case 1: {
                EditText txtCode = (EditText) fragment.rootView.findViewById(R.id.txtCode);
                if (txtCode.getText().toString().length() > 0) {
                    AlertHelper.show(fragment.getContext(), fragment.getContext().getString(R.string.ChargeCodeMustBeEmpty));
                } else if (fragment.operatorName.equals("mtn")) {
                    ChargeService.sendCommand(fragment.getContext(), fragment.deviceId, 26);
                } else if (fragment.operatorName.equals("mci")) {
                    ChargeService.sendCommand(fragment.getContext(), fragment.deviceId, 25);
                }
                break;
            }
            // With 2, setOperator names the operator mci and keeps the panel visible, since only 0
            // hides it.
            default:
                fragment.setOperator(2);
        }
    }

    public ChargeClickListener(ChargeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
