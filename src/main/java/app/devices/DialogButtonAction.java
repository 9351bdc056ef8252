package app.devices;

import android.content.DialogInterface;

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
    /** does nothing, so the dialog closes on its own */
    public static final DialogButtonAction NONE = new DialogButtonAction(1);
    /** cancel the dialog */
    public static final DialogButtonAction CANCEL_ALT = new DialogButtonAction(2);
    /** cancel the dialog */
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
                break;
            case 2:
                dia.cancel();
                break;
            case 3:
                dia.cancel();
                break;
        }
    }
}
