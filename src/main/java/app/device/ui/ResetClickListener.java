/*
 * Each click builds and shows a new confirmation dialog. Its title, message and button labels come
 * from string resources through the fragment's context, so nothing is reset until the user
 * answers.
 */
package app.device.ui;

import android.app.AlertDialog;
import android.view.View;

import app.devices.DialogButtonAction;
import ir.rentazo.redka.R;

/**
 * Asks for confirmation before a software reset. Only Yes runs ResetSoftwareClickListener, and No
 * uses DialogButtonAction.CANCEL.
 */
public final class ResetClickListener implements View.OnClickListener {

    public final SoftwareSettingsFragment fragment;

    public ResetClickListener(SoftwareSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The builder needs the fragment's context, so the fragment must still be attached when
        // clicked, since getContext() returns null once it is detached.
        AlertDialog.Builder SoftResetConfirmDialog = new AlertDialog.Builder(fragment.getContext());
        SoftResetConfirmDialog.setTitle(fragment.getContext().getString(R.string.Warning));
        SoftResetConfirmDialog.setMessage(fragment.getContext().getString(R.string.SoftwareResetDoYouSure));
        SoftResetConfirmDialog.setPositiveButton(fragment.getContext().getString(R.string.Yes), new ResetSoftwareClickListener(fragment));
        // Dismissing the dialog without pressing a button runs neither handler.
        SoftResetConfirmDialog.setNegativeButton(fragment.getContext().getString(R.string.No), DialogButtonAction.CANCEL);
        SoftResetConfirmDialog.show();
    }
}
