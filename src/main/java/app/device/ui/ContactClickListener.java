/*
 * Handles three Contact screen buttons by code. Code 0 switches to the SMS list and code 1
 * switches to the phone list. Any other code asks the device for its stored numbers. The list
 * switch writes the static ContactFragment.selectedButtonId, which SendClickListener later reads
 * to pick the register to send to.
 */
package app.device.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ChargeService;
import ir.rentazo.redka.R;

/**
 * Click listener for Contact fragment toggle / status buttons.
 */
public final class ContactClickListener implements View.OnClickListener
{
    public final int buttonType;
    public final ContactFragment owner;

    public ContactClickListener(ContactFragment owner, int buttonType)
    {
        this.buttonType = buttonType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        switch (buttonType)
        {
            // SMS view: spinner choices come from the smsNum array, only tblSMS stays visible, and
            // the SMS icon is lit while the other two are dimmed.
            case 0:
                owner.populateSpinner(R.array.smsNum);
                owner.showTable(R.id.tblSMS);
                ContactFragment.selectedButtonId = R.id.btnSMS;
                ((ImageView) owner.rootView.findViewById(R.id.btnSMS)).setImageResource(R.drawable.sms_on);
                ((ImageView) owner.rootView.findViewById(R.id.btnGSM)).setImageResource(R.drawable.gsm1);
                ((ImageView) owner.rootView.findViewById(R.id.btnPhone)).setImageResource(R.drawable.phone_off);
                return;
            // Phone view mirrors the SMS case with the phoneNum array and tblPhone. The fragment
            // never calls this with code 0 or 1 for GSM; SendClickListener handles that case.
            case 1:
                owner.populateSpinner(R.array.phoneNum);
                owner.showTable(R.id.tblPhone);
                ContactFragment.selectedButtonId = R.id.btnPhone;
                ((ImageView) owner.rootView.findViewById(R.id.btnSMS)).setImageResource(R.drawable.sms_off);
                ((ImageView) owner.rootView.findViewById(R.id.btnGSM)).setImageResource(R.drawable.gsm1);
                ((ImageView) owner.rootView.findViewById(R.id.btnPhone)).setImageResource(R.drawable.phone_on);
                return;
            default:
                // Sends command 6 with no arguments, then shows a fixed waiting text in txtDate.
                // That label is overwritten the next time refreshNumberTables runs.
                ChargeService.sendCommand(owner.getContext(), owner.deviceId, 6);
                ((TextView) owner.rootView.findViewById(R.id.txtDate))
                        .setText("\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...");
                return;
        }
    }
}
