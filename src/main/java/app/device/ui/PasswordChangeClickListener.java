/*
 * Saves the text of the new-password field as "LoginPassword" in the app preferences, confirms
 * with a short toast and closes the hosting activity. The text is stored as typed, including an
 * empty string.
 */
package app.device.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.util.AppPrefs;
import ir.rentazo.redka.R;

public final class PasswordChangeClickListener implements View.OnClickListener {

    public final SoftwareSettingsFragment fragment;

    public PasswordChangeClickListener(SoftwareSettingsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String NewPass = ((EditText) fragment.rootView.findViewById(R.id.txtNewLoginPass)).getText().toString();
        SharedPreferences.Editor edits = AppPrefs.getPreferences().edit();
        edits.putString("LoginPassword", NewPass);
        // commit writes synchronously, so the value is stored before finish() runs.
        edits.commit();
        Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.PasswordChangeSuccessfully), Toast.LENGTH_SHORT).show();
        fragment.getActivity().finish();
    }
}
