package app.devices;

import android.content.DialogInterface;

import app.device.ui.DeviceFormFragment;
import app.device.ui.SettingFragment;
import app.device.ui.SoftwareSettingsFragment;

/**
 * Shared dialog button listener; the kind selects what a click does.
 */
public final class DialogButtonAction implements DialogInterface.OnClickListener
{
    /**
     * Selects the case in onClick; 4 and any unmatched value do nothing. The shared instances hold
     * only this final field, so one can serve many dialogs.
     */
    public final int kind;

    /** cancel the dialog */
    public static final DialogButtonAction CANCEL = new DialogButtonAction(0);
    /** read DeviceFormFragment.defaultId without dismissing the dialog */
    public static final DialogButtonAction NONE = new DialogButtonAction(1);
    /** read SettingFragment.DEFAULT_VALUE + cancel dialog */
    public static final DialogButtonAction CANCEL_ALT = new DialogButtonAction(2);
    /** read SoftwareSettingsFragment.NO_FLAGS + cancel dialog */
    public static final DialogButtonAction CANCEL_SECONDARY = new DialogButtonAction(3);
    /** does nothing */
    public static final DialogButtonAction CANCEL_TERTIARY = new DialogButtonAction(4);

    public DialogButtonAction(int kind)
    {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dia, int which)
    {
        // which is ignored, so the same action runs whichever button it is attached to.
        switch (kind)
        {
            case 0:
                dia.cancel();
                break;
            case 1:
                int defaultId = DeviceFormFragment.defaultId;
                break;
            case 2:
                int defaultValue = SettingFragment.DEFAULT_VALUE;
                dia.cancel();
                break;
            case 3:
                int noFlags = SoftwareSettingsFragment.NO_FLAGS;
                dia.cancel();
                break;
        }
    }
}
