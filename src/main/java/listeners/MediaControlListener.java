/*
 * Handles clicks on the media screen, with the action code picking the branch. Code 0 stops the
 * activity's player and shows a fixed toast. Any other code writes one of two fixed messages to
 * the time label, depending on whether the player is playing.
 */
package listeners;

import android.view.View;
import android.widget.Toast;

import ir.rentazo.redka.MediaActivity;

public final class MediaControlListener implements View.OnClickListener {

    public final MediaActivity activity;
    public final int action;

    public MediaControlListener(MediaActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // Stopped
                activity.mediaPlayer.stop();
                Toast.makeText(activity.getApplicationContext(), "\u0645\u0648\u0632\u06cc\u06a9 \u0645\u062a\u0648\u0642\u0641 \u0634\u062f", Toast.LENGTH_SHORT).show();
                break;
            default: // IsPlaying
                // Only the label changes here; the player itself is not touched.
                boolean playing = activity.mediaPlayer.isPlaying();
                String txt = playing ? "\u0645\u0648\u0632\u06cc\u06a9 \u062f\u0631 \u062d\u0627\u0644 \u067e\u062e\u0634 \u0627\u0633\u062a" : "\u0645\u0648\u0632\u06cc\u06a9 \u062f\u0631 \u062d\u0627\u0644 \u067e\u062e\u0634 \u0646\u06cc\u0633\u062a";
                activity.timeText.setText(txt);
                break;
        }
    }
}
