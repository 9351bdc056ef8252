/*
 * Click handler that switches the app language to Persian by passing "fa" to the owning fragment's
 * changeLanguage.
 */
package app.device.ui;

import android.view.View;

public final class PersianClickListener implements View.OnClickListener {
    public PersianClickListener(SoftwareSettingsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        SoftwareSettingsFragment.changeLanguage(owner, "fa");
    }

    public final SoftwareSettingsFragment owner;
}
