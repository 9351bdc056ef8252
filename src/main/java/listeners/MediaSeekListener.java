/*
 * Handles playback controls on the media activity, with the action code choosing the branch: 0
 * starts playback, 1 seeks, and any other code refreshes the shown time.
 */
package listeners;

import android.view.View;
import android.widget.Toast;

import ir.rentazo.redka.MediaActivity;

public final class MediaSeekListener implements View.OnClickListener {

    public final MediaActivity activity;
    public final int action;

    public MediaSeekListener(MediaActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // InitAndPlay
                activity.mediaPlayer.start();
                Toast.makeText(activity.getApplicationContext(), "\u0645\u0648\u0632\u06cc\u06a9 \u062f\u0631 \u062d\u0627\u0644 \u067e\u062e\u0634", Toast.LENGTH_SHORT).show();
                // After starting, timeMillis takes the full duration rather than the current
                // position, and updateTimeText then shows that value.
                activity.timeMillis = activity.mediaPlayer.getDuration();
                activity.updateTimeText();
                break;
            case 1: // SkipToSecond
                // seekTo takes milliseconds, so 1000 moves playback to the one-second mark.
                activity.mediaPlayer.seekTo(1000);
                Toast.makeText(activity.getApplicationContext(), "\u0645\u0648\u0632\u06cc\u06a9 \u0628\u0647 \u062b\u0627\u0646\u06cc\u0647 1 \u0645\u0646\u062a\u0642\u0644 \u0634\u062f", Toast.LENGTH_SHORT).show();
                break;
            default: // RefreshTime
                // The refresh branch shows the current position in milliseconds, as MediaPlayer
                // returns it.
                activity.timeMillis = activity.mediaPlayer.getCurrentPosition();
                activity.updateTimeText();
                break;
        }
    }
}
