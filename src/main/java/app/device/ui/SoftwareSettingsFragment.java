/*
 * Software settings screen with a password change, a software reset and a Persian or English
 * choice. onCreateView reads the saved "lang" preference, defaulting to "fa", lights one of the
 * two flag images and attaches the listeners. Choosing a language goes through changeLanguage,
 * which saves the choice, updates the resource locale and shows a dialog whose OK button restarts
 * the app through RestartAppListener.
 */
package app.device.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import app.util.AppPrefs;
import ir.rentazo.redka.R;

public class SoftwareSettingsFragment extends Fragment {
    public View rootView;

    /**
     * Static and taking the fragment as an argument so the two language listeners can call it. The
     * locale must be a language code such as "fa" or "en". It becomes both the JVM default and
     * this context's resource configuration, so strings loaded afterwards, including this dialog's
     * text, come in the new language. Views that are already inflated keep their old text until
     * the restart.
     */
    public static void changeLanguage(SoftwareSettingsFragment softwareFragment, String locale) {
        // Store the new language
        SharedPreferences.Editor editor = AppPrefs.getPreferences().edit();
        editor.putString("lang", locale);
        editor.commit();

        // Apply the new locale to the resources.
        Locale newLocale = new Locale(locale);
        Locale.setDefault(newLocale);

        Configuration config = new Configuration();
        config.setLocale(newLocale);

        softwareFragment.getContext().getResources().updateConfiguration(config,
            softwareFragment.getContext().getResources().getDisplayMetrics());
            
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(softwareFragment.getContext());
        
        dialogBuilder.setTitle("");
        dialogBuilder.setMessage(softwareFragment.getContext().getString(R.string.LanguageChangedSuccessfully));
        // Not cancelable, so the back button cannot dismiss it and OK, which always triggers the
        // restart, is the only way out.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(softwareFragment.getContext().getString(R.string.btnOK), new RestartAppListener(softwareFragment));
        dialogBuilder.show();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_software_settings, viewGroup, false);

        // Only the exact value "fa" marks Persian; any other saved value lights the English image.
        String locale = AppPrefs.getString("lang", "fa");

        ((Button) this.rootView.findViewById(R.id.btnChange)).
            setOnClickListener( new PasswordChangeClickListener(this) );
        ((Button) this.rootView.findViewById(R.id.btnResetSoft)).
            setOnClickListener( new ResetClickListener(this) );
        
        ImageView imgPersian = (ImageView)this.rootView.findViewById(R.id.imgFarsi);
        imgPersian.setOnClickListener( new PersianClickListener(this) );
        imgPersian.setImageResource(
            locale.equals("fa") ? R.drawable.persian_on : R.drawable.persian_off
        );

        ImageView imgEnglish = (ImageView)this.rootView.findViewById(R.id.imgEnglish);
        imgEnglish.setOnClickListener( new EnglishClickListener(this) );
        imgEnglish.setImageResource(
            locale.equals("fa") ? R.drawable.english_off : R.drawable.english_on
        );

        return this.rootView;
    }
}
