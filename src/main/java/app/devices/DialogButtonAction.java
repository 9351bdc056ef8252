package app.devices;

import android.content.DialogInterface;

/**
 * Shared dialog button listener; the kind selects what a click does.
 */
public final class DialogButtonAction implements DialogInterface.OnClickListener
{
    /**
     * Selects the case in onClick; any unmatched value does nothing. The shared instances hold
     * only this final field, so one can serve many dialogs.
     */
    public final int kind;

    /** cancel the dialog */
    public static final DialogButtonAction CANCEL = new DialogButtonAction(0);
    /** does nothing, so the dialog closes on its own */
    public static final DialogButtonAction NONE = new DialogButtonAction(1);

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
        }
    }
}
