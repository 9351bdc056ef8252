package app.device.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.data.DeviceData;
import app.util.AppContextHolder;
import ir.rentazo.redka.R;
import listeners.ClickDispatcher;

import java.util.Timer;

/**
 * Shows the latest signal reading as one of six bar images plus its last-update date. It redraws
 * once on creation and then on a 10-second timer.
 */
public class SignalFragment extends Fragment {
    public View rootView;
    public int deviceId = 1;
    public Timer refreshTimer;
    public PollingRefreshTask refreshTask;
    public final Handler handler = new Handler();

    public SignalFragment() {
        // Required empty public constructor
    }


    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     *                 any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     *        UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *        from a previous saved state as given here.
     *
     * @return Returns the View for the fragment's UI.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_signal, container, false);
        AppContextHolder.context = getContext();

        Button btnRefresh = (Button) rootView.findViewById(R.id.btnUpdate);
        btnRefresh.setOnClickListener(new ClickDispatcher(this,8));
        // The first draw happens here, because the timer below waits 10 seconds before its first
        // run.
        refreshSignal();
        try {
            refreshTimer = new Timer();
            refreshTask = new PollingRefreshTask(this);
            // Delay and period are both 10000 ms, so the runs come at 10 s, 20 s, 30 s after
            // creation.
            refreshTimer.schedule(refreshTask, 10000, 10000);
        } catch (Exception ex) {
        }
        return rootView;
    }

    /**
     * Any failure is swallowed and the views keep what they showed before, for example a value
     * that does not parse as a number or a date that is null.
     */
    public final void refreshSignal(){
        try{
            DeviceData signal = DeviceData.getSignal(getContext());
            // These two are reset before the reading is parsed, so they stay at 0 and empty if
            // parsing fails.
            AppContextHolder.setSignalLevel(0.0f);
            AppContextHolder.setPref("SignalDate","");
            Float s = Float.parseFloat(signal.value);
            String date = signal.createDate;
            ImageView imgSignal = (ImageView) rootView.findViewById(R.id.imgSignal);
            // The thresholds are strict. A reading of 18 shows s4, 16 shows s4, 5 shows s0 and 5.5
            // shows s1.
            if (s > 18) {
                imgSignal.setImageResource(R.drawable.s5);
            } else if (s > 15) {
                imgSignal.setImageResource(R.drawable.s4);
            } else if (s > 13) {
                imgSignal.setImageResource(R.drawable.s3);
            } else if (s > 10) {
                imgSignal.setImageResource(R.drawable.s2);
            } else if (s > 5) {
                imgSignal.setImageResource(R.drawable.s1);
            } else {
                imgSignal.setImageResource(R.drawable.s0);
            }
            TextView txtDate = (TextView) rootView.findViewById(R.id.txtDate);
            // Show the date without the part after the first dot, or the whole date if splitting leaves nothing
            String[] dateParts = date.split("\\.");
            // Splitting only yields zero parts when the date is nothing but dots, and then the
            // full date is shown.
            String lastUpdate =  getResources().getString(R.string.LastUpdate) +  (dateParts.length > 0 ? dateParts[0] : date);
            txtDate.setText(lastUpdate);
        }
        catch (Exception ex){

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        refreshTimer.cancel();
        super.onDestroyView();
    }

}
