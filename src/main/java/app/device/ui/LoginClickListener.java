/*
 * Handles the login screen's two buttons, chosen by the kind code. Kind 0 compares the typed
 * password with the stored one; on a match it clears the login-required flag and finishes the
 * activity, otherwise it shows an error. Any other kind closes the fingerprint dialog and cancels
 * the running scan.
 */
package app.device.ui;

import android.view.View;
import android.widget.EditText;

import ir.rentazo.redka.R;

import app.util.AppPrefs;

// Shared click listener: case 0 the password login button, otherwise the fingerprint cancel button
public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginFragment owner;
    
    public LoginClickListener(LoginFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind) {
            case 0:
                LoginFragment owner = this.owner;
                // When no password has been saved, the default "1" is what the typed text must
                // equal; the comparison is exact and case-sensitive.
                String password = AppPrefs.getString("LoginPassword", "1");
                if (((EditText) owner.rootView.findViewById(R.id.edtPassword)).getText().toString().equals(password)) {
                    AppPrefs.loginRequired = false;
                    owner.getActivity().finish();
                } else {
                    owner.showError("کلمه عبور نادرست است");
                }
                break;
            default:
                // Cancel fingerprint authentication, which in turn stops
                // reading from the sensor.
                this.owner.fingerprintDialog.cancel();
                // authCallback is set only when startFingerprintAuth reaches the authenticate
                // step, so it is null if every attempt so far stopped at a failed check.
                if (this.owner.authCallback != null) {
                    this.owner.authCallback.cancellationSignal.cancel();
                }
                break;
        }

    }
}
