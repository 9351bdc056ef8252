package receive;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

/**
 * Inserts the text of the received clip items into a TextView at its current selection.
 */
public final class ReceiveContentListener implements OnReceiveContentListener {
    @Override
    public ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        // Content from the input method is handed back untouched, which leaves it to the
        // caller's default handling.
        if (payload.getSource() == ContentInfoCompat.SOURCE_INPUT_METHOD) {
            return payload;
        }

        ClipData clip = payload.getClip();
        final int flags = payload.getFlags();

        TextView target = (TextView) view;
        Editable editable = (Editable) target.getText();
        Context context = target.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence itemCoerced;
            // With FLAG_CONVERT_TO_PLAIN_TEXT set, items are coerced to plain text, and any spans
            // are dropped through toString().
            if ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0) {
                itemCoerced = clip.getItemAt(i).coerceToText(context);
                if (itemCoerced instanceof Spanned) {
                    itemCoerced = itemCoerced.toString();
                }
            } else {
                itemCoerced = clip.getItemAt(i).coerceToStyledText(context);
            }
            if (itemCoerced != null) {
                if (!didFirst) {
                    int selStart = Selection.getSelectionStart(editable);
                    int selEnd = Selection.getSelectionEnd(editable);
                    // Collapse selection range to the end point.
                    int selMin = Math.max(0, Math.min(selStart, selEnd));
                    int selMax = Math.max(0, Math.max(selStart, selEnd));
                    Selection.setSelection(editable, selMax);
                    editable.replace(selMin, selMax, itemCoerced);
                    didFirst = true;
                } else {
                    // Later items go after the cursor the first replace left behind, each on its
                    // own line.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), itemCoerced);
                }
            }
        }
        // Null tells the caller every item was consumed.
        return null;
    }
}
