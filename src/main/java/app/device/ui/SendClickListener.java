/*
 * Handles the Contact screen's GSM list button (code 0) and its send button (any other code). The
 * GSM branch sets the same shared selection state as ContactClickListener. The send branch uses
 * that state to pick a register number.
 */
package app.device.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import app.util.ChargeService;
import ir.rentazo.redka.R;

/**
 * Click listener for Contact fragment send actions.
 */
public final class SendClickListener implements View.OnClickListener
{
    public final int actionType;
    public final ContactFragment owner;

    public SendClickListener(ContactFragment owner, int actionType)
    {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        switch (actionType)
        {
            case 0:
                owner.populateSpinner(R.array.gsmNum);
                owner.showTable(R.id.tblGSM);
                // Recorded so a later send targets register 4.
                ContactFragment.selectedButtonId = R.id.btnGSM;
                ((ImageView) owner.rootView.findViewById(R.id.btnSMS)).setImageResource(R.drawable.sms_off);
                ((ImageView) owner.rootView.findViewById(R.id.btnGSM)).setImageResource(R.drawable.gsm2);
                ((ImageView) owner.rootView.findViewById(R.id.btnPhone)).setImageResource(R.drawable.phone_off);
                return;
            default:
                // Slot index from the spinner, which populateSpinner filled for the active list.
                int n = ((Spinner) owner.rootView.findViewById(R.id.spnNum)).getSelectedItemPosition();
                String num = ((EditText) owner.rootView.findViewById(R.id.txtNumber)).getText().toString();
                // SMS maps to 3, phone to 5, and anything else to 4, including GSM or 0 when
                // nothing is chosen. For example, phone list, position 2 and number text N gives
                // sendCommand(context, deviceId, 5, "2", N).
                int reg = (ContactFragment.selectedButtonId == R.id.btnSMS) ? 3
                        : (ContactFragment.selectedButtonId == R.id.btnPhone) ? 5 : 4;
                ChargeService.sendCommand(owner.getContext(), owner.deviceId, reg, "" + n, num);
                // Redraws the tables straight from stored data right after sending.
                owner.refreshNumberTables();
        }
    }
}
