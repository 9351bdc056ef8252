/*
 * Test screen for a looping alarm sound with six buttons and a time label. onCreate finds the
 * views and creates the MediaPlayer from a raw resource if none exists yet. It then attaches
 * MediaSeekListener with codes 0, 1 and 2, MediaPauseListener, and MediaControlListener with codes
 * 0 and 1, each given this activity. onDestroy releases the player.
 */
package ir.rentazo.redka;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import listeners.MediaControlListener;
import listeners.MediaPauseListener;
import listeners.MediaSeekListener;

import java.util.concurrent.TimeUnit;

public class MediaActivity extends AppCompatActivity {

    public Button startButton, pauseButton, stopButton, seekToButton, isPlayingButton, positionButton;
    public TextView timeText;
    public int timeMillis;
    public MediaPlayer mediaPlayer;

    /**
     * Shows timeMillis as whole minutes and the seconds left over. For example, 125000 ms gives 2
     * minutes and 125 - 120 = 5 seconds, shown as "02 min, 05 sec".
     */
    public final void updateTimeText() {
        @SuppressLint("DefaultLocale") String time = String.format("%02d min, %02d sec",
                TimeUnit.MILLISECONDS.toMinutes(timeMillis),
                TimeUnit.MILLISECONDS.toSeconds(timeMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMillis))
        );
        timeText.setText(time);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);

        timeText = findViewById(R.id.txt_view);
        startButton = findViewById(R.id.start_btn);
        pauseButton = findViewById(R.id.pause_btn);
        stopButton = findViewById(R.id.stop_btn);
        seekToButton = findViewById(R.id.seekto_btn);
        isPlayingButton = findViewById(R.id.isplaying_btn);
        positionButton = findViewById(R.id.position_btn);

        if (mediaPlayer == null)
            mediaPlayer = MediaPlayer.create(this, R.raw.red_alarm);
        // Looping makes playback repeat until it is paused or stopped.
        mediaPlayer.setLooping(true);
        startButton.setOnClickListener(new MediaSeekListener(this, 0));
        pauseButton.setOnClickListener(new MediaPauseListener(this));
        stopButton.setOnClickListener(new MediaControlListener(this, 0));
        seekToButton.setOnClickListener(new MediaSeekListener(this, 1));
        isPlayingButton.setOnClickListener(new MediaControlListener(this, 1));
        positionButton.setOnClickListener(new MediaSeekListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        // Frees the player's resources; it must not be used after this.
        mediaPlayer.release();
        super.onDestroy();
    }

}
