/*
 * Restarts the app after a language change. It starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP
 * and an EXIT extra set to true, then finishes the current activity. Any exception raised along
 * the way is caught and dropped.
 */
package app.device.ui;

import android.content.DialogInterface;
import android.content.Intent;

import ir.rentazo.redka.MainActivity;

public final class RestartAppListener implements DialogInterface.OnClickListener {
    public RestartAppListener(SoftwareSettingsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(owner.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);

            owner.startActivity(intent);
            owner.getActivity().finish();
        } catch (Exception ex) {
        }
    }

    public final SoftwareSettingsFragment owner;
}
