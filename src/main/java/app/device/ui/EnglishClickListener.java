/*
 * Click handler that switches the app language to English by passing "en" to the owning fragment's
 * changeLanguage.
 */
package app.device.ui;

import android.view.View;

public final class EnglishClickListener implements View.OnClickListener {
    public EnglishClickListener(SoftwareSettingsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        SoftwareSettingsFragment.changeLanguage(owner, "en");
    }

    public final SoftwareSettingsFragment owner;
}
