/*
 * Starts BlankActivity from any context, passing only the message id as an extra.
 */
package handler;

import android.content.Context;
import android.content.Intent;

import ir.rentazo.redka.BlankActivity;

public final class ResultHandler {

    /**
     * Opens BlankActivity on the stored message, which reads it back and shows the result.
     */
    public static void handle(Context context, int deviceId, int messageId) {
        Intent intent = new Intent(context, BlankActivity.class);
        // NEW_TASK lets a context that is not an activity, such as a service or receiver, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("message_id", messageId);
        context.startActivity(intent);
    }
}
