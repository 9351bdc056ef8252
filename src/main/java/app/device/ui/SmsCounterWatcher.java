package app.device.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import ir.rentazo.redka.R;

/**
 * Keeps the remaining-character counter in step with the message field after every change.
 */
public final class SmsCounterWatcher implements TextWatcher {

    public final SmsTextFragment fragment;

    public SmsCounterWatcher(SmsTextFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Updates the remaining character counter after the text has changed.
     *
     * @param s      The text representing the full CharSequence.
     * @param start  The index in the character array at the beginning of the text.
     * @param before The number of characters before the current character index.
     * @param count  The number of characters counted since the current character index.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rereads the field instead of using s. 12 characters under a limit of 40 shows "28/40".
        // maxLength stays 0 until the spinner listener first runs, so the count reads negative
        // before then.
        EditText txtText = (EditText) fragment.rootView.findViewById(R.id.txtText);
        String finalText = txtText.getText().toString();
        ((TextView) fragment.rootView.findViewById(R.id.txtCount)).setText("" + (fragment.maxLength - (finalText.length())) + "/" + fragment.maxLength);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
