/*
 * Shows a splash image that fades between 20% and full opacity while a timer waits three seconds
 * before running a task that receives this fragment. The two alpha animations are tied together
 * through listeners, and each listener is given the image and the other animation. The timer is
 * kept in a field so that onDestroyView can cancel it.
 */
package app.device.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ir.rentazo.redka.R;

import java.util.Timer;

public class LogoFragment extends Fragment {
    public View rootView;
    public Timer timer;

    /** called when this fragment show */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_logo, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        ImageView splashScreen = (ImageView) rootView.findViewById(R.id.splash);
        AlphaAnimation aminOn = new AlphaAnimation(0.2f, 1.0f);
        aminOn.setDuration(700);
        AlphaAnimation aminOff = new AlphaAnimation(1.0f, 0.2f);
        aminOff.setDuration(700);
        // The fade-in's listener gets the fade-out, and the fade-out's listener gets the fade-in.
        aminOn.setAnimationListener(new BlinkAnimationListener(splashScreen, aminOff));
        aminOff.setAnimationListener(new BlinkAnimationListener(splashScreen, aminOn));
        splashScreen.startAnimation(aminOn);

        FinishActivityTask finishTask = new FinishActivityTask(this);
        // 3 * 1000 gives a 3000 ms delay, and schedule runs the task once after it.
        long interval = 3 * 1000;
        timer = new Timer();
        timer.schedule(finishTask, interval);
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final void onDestroyView() {
        // Cancelling discards the pending task, so it cannot fire after this view is gone.
        timer.cancel();
        super.onDestroyView();
    }

}
