/*
 * Shows which language the current device is set to and lets the user change it.
 * updateLanguageButtons reloads the current device id, reads that device's stored language and
 * lights one of the two images; it runs once when the view is created and again after a successful
 * English command. It also reattaches both click handlers on every run. rootView must already be
 * inflated when it runs, which onCreateView ensures by inflating first.
 */
package app.device.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.data.DeviceData;
import app.util.AppContextHolder;
import app.util.AppPrefs;
import androidx.fragment.app.Fragment;
import ir.rentazo.redka.R;
import listeners.ClickDispatcher;

// Fragment for changing device language (Persian/English)
public class LanguageFragment extends Fragment {
    public View rootView;
    /**
     * Starts at 1 but is replaced by the stored current device id on every refresh.
     */
    public int deviceId = 1;

    public final void updateLanguageButtons() {
        // Stores this fragment's context in a shared static field on every refresh, before the
        // preferences and device data are read.
        AppContextHolder.context = this.getContext();
        this.deviceId = AppPrefs.getCurrentDeviceId();

        // Read the device's current language
        String currentLang = DeviceData.getValue(this.getContext(), this.deviceId, "language", "fa"); // Default: "fa" = Persian
        
        ImageView imgPersian = (ImageView)this.rootView.findViewById(R.id.imgPersian);
        ImageView imgEnglish = (ImageView)this.rootView.findViewById(R.id.imgEnglish);

        // Only the exact value "fa" selects Persian; any other stored value, such as "en", lights
        // the English image instead.
        if (currentLang.equals("fa")) {
            imgPersian.setImageResource(R.drawable.persian_on);
            imgEnglish.setImageResource(R.drawable.english_off);
        } else {
            imgPersian.setImageResource(R.drawable.persian_off);
            imgEnglish.setImageResource(R.drawable.english_on);
        }

        // With kind 0, ActionClickListener sends the English command for deviceId and calls back
        // into this method if the send succeeds.
        this.rootView.findViewById(R.id.imgEnglish).setOnClickListener( new ActionClickListener(this, 0) );

        this.rootView.findViewById(R.id.imgPersian).setOnClickListener(
            new ClickDispatcher(this, 3)
        );
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_language, viewGroup, false);
        
        this.updateLanguageButtons();

        return this.rootView;
    }
}
