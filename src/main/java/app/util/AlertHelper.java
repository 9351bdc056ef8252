/*
 * Shows the given text as a long toast on the given context.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public final class AlertHelper {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
