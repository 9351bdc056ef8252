/*
 * Shows the about screen, with a site-name label wired to a click listener and a version label
 * filled in from fixed text.
 */
package ir.rentazo.redka.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.rentazo.redka.R;

import ui.SiteClickListener;

public class AboutFragment extends Fragment {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view to the container itself.
        rootView = layoutInflater.inflate(R.layout.fragment_about, viewGroup, false);

        TextView txtSiteName = rootView.findViewById(R.id.txtSiteName);
        txtSiteName.setOnClickListener(new SiteClickListener(this));
        TextView txtVersionName = rootView.findViewById(R.id.txtVersionName);
        // The version label is a literal string, not read from the installed package.
        txtVersionName.setText("2.6.11");
        return rootView;
    }


}
