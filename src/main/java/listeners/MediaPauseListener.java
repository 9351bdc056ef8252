/*
 * Pauses the media activity's player on each click and shows a short fixed toast.
 */
package listeners;

import android.view.View;
import android.widget.Toast;

import ir.rentazo.redka.MediaActivity;

public final class MediaPauseListener implements View.OnClickListener {

    public final MediaActivity activity;

    public MediaPauseListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // timeText is not updated here, unlike in the refresh branch of MediaSeekListener.
        activity.mediaPlayer.pause();
        Toast.makeText(activity.getApplicationContext(), "\u0645\u0648\u0632\u06cc\u06a9 \u0645\u0648\u0642\u062a\u0627 \u0645\u062a\u0648\u0642\u0641 \u0634\u062f", Toast.LENGTH_SHORT).show();
    }
}
