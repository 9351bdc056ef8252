package app.device.ui;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.data.DeviceData;
import ir.rentazo.redka.R;

/**
 * When a spinner entry is chosen, this loads the stored text for the matching key, sets the
 * field's length limit and cuts the current input to that limit.
 */
public final class SmsSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final SmsTextFragment fragment;

    public SmsSpinnerListener(SmsTextFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Callback method to be invoked when an item in this view has been
     * selected.
     *
     * @param parent   The AdapterView where the selection happened
     * @param view     The view within the AdapterView that was clicked
     * @param position The position of the view in the adapter
     * @param id       The row id of the item that is selected
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = ((Spinner) (fragment.rootView.findViewById(R.id.spnEnsmsText)));
        // The position is read from the spinner itself, not from the position argument.
        int pos = spinner.getSelectedItemPosition();
        // Position 0 allows 40 characters and every zone allows 10. A position above 6 keeps an
        // empty key, an empty default and the limit of 10.
        fragment.maxLength = 10;    //Default MaxLength
        String key = "";
        String def = "";
        switch (pos) {
            case 0:
                key = "MA";
                fragment.maxLength = 40;
                def = "آژیر دزدگیر";
                break;
            case 1:
                key = "Z1";
                def = "زون1";
                break;
            case 2:
                key = "Z2";
                def = "زون2";
                break;
            case 3:
                key = "Z3";
                def = "زون3";
                break;
            case 4:
                key = "Z4";
                def = "زون4";
                break;
            case 5:
                key = "Z5";
                def = "زون5";
                break;
            case 6:
                key = "Z6";
                def = "زون6";
                break;
            default:
                break;
        }
        String text = DeviceData.getValue(fragment.getContext(), fragment.deviceId, key, def);

        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(fragment.maxLength);
        ((EditText) (fragment.rootView.findViewById(R.id.txtText))).setFilters(FilterArray);

        ((TextView) fragment.rootView.findViewById(R.id.txtCurrent)).setText(text);

        EditText txtText = (EditText) fragment.rootView.findViewById(R.id.txtText);
        String finalText = txtText.getText().toString();
        int txtLen = finalText.length();
        // The length filter only limits new edits. Text already in the field is cut here, so
        // moving from position 0 to a zone trims 40 characters down to 10.
        if (txtLen > fragment.maxLength) {
            finalText = finalText.substring(0, fragment.maxLength);
        }
        txtText.setText(finalText);
        ((TextView) fragment.rootView.findViewById(R.id.txtCount)).setText("" + (fragment.maxLength - (finalText.length())) + "/" + fragment.maxLength);


    }

    /**
     * Callback method to be invoked when the selection disappears from this
     * view.
     *
     * @param parent The AdapterView that now contains no selected item.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
