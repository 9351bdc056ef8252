/*
 * One click listener serves several screens: the action code given at construction picks the
 * branch onClick runs, and that branch casts target to the screen type it expects. Most branches
 * send a numbered command to a device through ChargeService, reading their inputs from the
 * fragment's root view. Some refresh the screen only when the send returns true. Any code outside
 * 0 to 9 falls to the ZoneFragment branch.
 */
package listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ir.rentazo.redka.BlankActivity;
import ir.rentazo.redka.MainActivity;
import ir.rentazo.redka.R;
import ir.rentazo.redka.SchedulerActivity;

import app.device.ui.DeviceFormFragment;
import app.device.ui.DeviceListFragment;
import app.device.ui.LanguageFragment;
import app.device.ui.LoginFragment;
import app.device.ui.OutputNamesFragment;
import app.device.ui.SecretReportFragment;
import app.device.ui.SettingFragment;
import app.device.ui.SignalFragment;
import app.device.ui.SmsTextFragment;
import app.device.ui.ZoneFragment;

import util.AppUtils;
import app.util.ChargeService;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Must match the type of target, because a mismatch throws ClassCastException on the first
     * click.
     */
    public final int action;
    public final Object target;

    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // BlankActivity
                ((BlankActivity) target).sendAndShowResult();
                break;
            case 1: // SchedulerActivity
                AppUtils.schedule(((SchedulerActivity) target).getApplicationContext());
                break;
            case 2: // DeviceListFragment
                ((MainActivity) ((DeviceListFragment) target).getActivity()).showFragment(new DeviceFormFragment());
                break;
            case 3: // LanguageFragment
                LanguageFragment lf = (LanguageFragment) target;
                // The language buttons are refreshed only if sendCommand reports success.
                if (ChargeService.sendCommand(lf.getContext(), lf.deviceId, 19, "FA"))
                    lf.updateLanguageButtons();
                break;
            case 4: // LoginFragment
                LoginFragment.startFingerprintAuth((LoginFragment) target);
                break;
            case 5: // OutputNamesFragment
                ((OutputNamesFragment) target).onbtnOKClick(v);
                break;
            case 6: // SecretReportFragment
                SecretReportFragment srf = (SecretReportFragment) target;
                if (ChargeService.sendCommand(srf.getContext(), srf.deviceId, 14, "OFF"))
                    srf.refreshSecretState();
                break;
            case 7: // SettingFragment
                SettingFragment sf = (SettingFragment) target;
                // The text of txtNewPass is sent unchanged as the argument of command 15.
                String s = ((EditText) sf.rootView.findViewById(R.id.txtNewPass)).getText().toString();
                ChargeService.sendCommand(sf.getContext(), sf.deviceId, 15, s);
                break;
            case 8: // SignalFragment
                SignalFragment signalFragment = (SignalFragment) target;
                ChargeService.sendCommand(signalFragment.getContext(), signalFragment.deviceId, 10);
                ((TextView) signalFragment.rootView.findViewById(R.id.txtDate)).setText(R.string.PleaseWait);
                break;
            case 9: // SmsTextFragment
                SmsTextFragment smsf = (SmsTextFragment) target;
                String txt = ((EditText) smsf.rootView.findViewById(R.id.txtText)).getText().toString();
                int i = ((Spinner) smsf.rootView.findViewById(R.id.spnEnsmsText)).getSelectedItemPosition();
                // Spinner position 0 sends command 7 with only the text. Any other position sends
                // command 8 with the position as a string first; for example, position 2 sends "2"
                // and then the text.
                if (i == 0)
                    ChargeService.sendCommand(smsf.getContext(), smsf.deviceId, 7, txt);
                else
                    ChargeService.sendCommand(smsf.getContext(), smsf.deviceId, 8, i + "", txt);
                break;
            default: // ZoneFragment
                ((ZoneFragment) target).onbtnOKClick(v);
                break;
        }
    }
}
