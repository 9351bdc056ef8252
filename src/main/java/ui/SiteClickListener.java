/*
 * Click handler that turns a TextView's text into a web address and opens it with an ACTION_VIEW
 * intent through the fragment.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import ir.rentazo.redka.fragment.AboutFragment;

/**
 * Opens the site whose address the clicked text shows.
 */
public final class SiteClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public SiteClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a TextView, or the cast throws.
        String site = ((TextView) view).getText().toString();
        if (!site.startsWith("http")) {
            site = "http://" + site;
        }
        // Fragment.startActivity needs the fragment to be attached to an activity when the click
        // happens.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site)));
    }
}
