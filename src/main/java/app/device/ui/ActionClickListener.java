/*
 * Routes a click to one of four fragments chosen by the kind code given at construction. The owner
 * is cast to the fragment type that code implies, so a mismatched pair fails with
 * ClassCastException on the first click. Only kind 0 does its own work; the other kinds forward
 * the view to a handler on the owner.
 */
package app.device.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.util.ChargeService;

// Shared click listener: case 0 LanguageFragment (English), 1 RemoteNamesFragment (OK), 2 SecretReportFragment (on), otherwise SettingFragment (reset)
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment owner;
    
    public ActionClickListener(Fragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LanguageFragment langFrag = (LanguageFragment) owner;
                // Only a true result from sendCommand refreshes the images, so a failed send
                // leaves the Persian and English buttons as they were.
                if(ChargeService.sendCommand(langFrag.getContext(), langFrag.deviceId, 19, "EN"))
                {
                    langFrag.updateLanguageButtons();
                }
                break;
            case 1:
                ((RemoteNamesFragment)owner).onbtnOKClick(view);
                break;
            case 2:
                ((SecretReportFragment)owner).onbtnSecretReportONClick(view);
                break;
            default:
                ((SettingFragment)owner).onbtnResetClick(view);
                break;
        }
    }
}
