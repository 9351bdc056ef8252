/*
 * Adds a device or edits an existing one in the mDevice table. onCreateView picks the mode from
 * deviceId; in edit mode it pre-selects the stored model and type images and fills the text
 * fields. It also wires the images to selectModel and selectType through the two click-listener
 * classes. Those selections set the model and icon fields, which onbtnOKClick checks together with
 * the typed fields. It then inserts or updates the row and shows a dialog that leads to the device
 * panel.
 */
package app.device.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import app.data.DatabaseHelper;
import app.data.Device;
import app.devices.DialogButtonAction;
import app.util.AppPrefs;

import ir.rentazo.redka.MainActivity;
import ir.rentazo.redka.R;

public class DeviceFormFragment extends Fragment {

    /**
     * A deviceId equal to this means add mode; any other value is treated as an existing row id.
     */
    public static final int defaultId = 0;

    public View rootView;

    public DeviceFormFragment() {
        deviceId = defaultId;
    }
    /**
     * Edit mode can start here, but non-null arguments in onCreateView override this value.
     */
    public DeviceFormFragment(int deviceId){
        this.deviceId = deviceId;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_device, container, false);


        // When the arguments are non-null, their device_id replaces the constructor value.
        // BaseBundle.getInt returns 0 for a missing key, which equals defaultId and means add mode.
        BaseBundle b = getArguments();
        if (b != null) {
            deviceId = b.getInt("device_id");
        }

        if (deviceId != defaultId){
            Device device = Device.findById(getContext(), deviceId);

            // A null icon falls back to home. A stored icon outside these five leaves icon null,
            // so saving is refused until the user taps a type.
            switch(device.icon == null ? "home" : device.icon)
            {
                case "home":
                    selectType(rootView.findViewById(R.id.imgHome));
                    break;
                case "office":
                    selectType(rootView.findViewById(R.id.imgOffice));
                    break;
                case "factory":
                    selectType(rootView.findViewById(R.id.imgFactory));
                    break;
                case "store":
                    selectType(rootView.findViewById(R.id.imgStore));
                    break;
                case "villa":
                    selectType(rootView.findViewById(R.id.imgVilla));
                    break;
                default:
                    break;
            }

            // A null model falls back to a500. Any other model, a700 included, matches no case, so
            // model stays null until the user taps a model.
            switch(device.model == null ? "a500" : device.model)
            {
                case "a200":
                    selectModel(rootView.findViewById(R.id.imgA200));
                    break;
                case "a400":
                    selectModel(rootView.findViewById(R.id.imgA400));
                    break;
                case "a500":
                    selectModel(rootView.findViewById(R.id.imgA500));
                    break;
                default:
                    break;

            }

            EditText edtName = (EditText) rootView.findViewById(R.id.edtName);
            edtName.setText(device.name);

            EditText edtPassword = (EditText) rootView.findViewById(R.id.edtPassword);
            edtPassword.setText(device.password);

            EditText edtPhone = (EditText) rootView.findViewById(R.id.edtPhone);
            edtPhone.setText(device.primaryNumber);

            EditText edtPhone2 = (EditText) rootView.findViewById(R.id.edtPhone2);
            edtPhone2.setText(device.secondaryNumber);

            // A stored simcardId of 1 checks SIM 1; any other value checks SIM 2.
            RadioButton rdbtnSim = (device.simcardId == 1 ? (RadioButton) rootView.findViewById(R.id.rdbtnSim1) : (RadioButton) rootView.findViewById(R.id.rdbtnSim2));
            rdbtnSim.setChecked(true);


            Button btnOK = (Button) rootView.findViewById(R.id.btnOK);
            btnOK.setText(getString(R.string.btnUpdateDevice));
        }

        // Listeners are attached in both modes. The pre-selection above calls selectType and
        // selectModel directly and does not need them.
        Button btnOK = (Button) rootView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new DeviceFormClickListener(this,0));


        // Splitting the images between DeviceFormClickListener and DeviceOptionClickListener
        // changes nothing: every model image ends in selectModel and every type image in
        // selectType.
        ImageView imgbtnLogo = (ImageView) rootView.findViewById(R.id.imgA200);
        ImageView imgbtnLogo2 = (ImageView) rootView.findViewById(R.id.imgA400);
        ImageView imgbtnLogo3 = (ImageView) rootView.findViewById(R.id.imgA500);

        imgbtnLogo.setOnClickListener(new DeviceOptionClickListener(this,0));
        imgbtnLogo2.setOnClickListener(new DeviceFormClickListener(this,1));
        imgbtnLogo3.setOnClickListener(new DeviceOptionClickListener(this,1));

        ImageView imgbtnLogo4 = (ImageView) rootView.findViewById(R.id.imgHome);
        ImageView imgbtnLogo5 = (ImageView) rootView.findViewById(R.id.imgOffice);
        ImageView imgbtnLogo6 = (ImageView) rootView.findViewById(R.id.imgFactory);
        ImageView imgbtnLogo7 = (ImageView) rootView.findViewById(R.id.imgStore);
        ImageView imgbtnLogo8 = (ImageView) rootView.findViewById(R.id.imgVilla);

        imgbtnLogo4.setOnClickListener(new DeviceFormClickListener(this,2));
        imgbtnLogo7.setOnClickListener(new DeviceOptionClickListener(this,2));
        imgbtnLogo5.setOnClickListener(new DeviceFormClickListener(this,3));
        imgbtnLogo6.setOnClickListener(new DeviceOptionClickListener(this,3));
        imgbtnLogo8.setOnClickListener(new DeviceFormClickListener(this,4));

        return rootView;
    }

    /**
     * Saves the form. Validation needs a non-empty name, an 11-character phone, a 4-character
     * password and a chosen model and icon; the second phone is never checked. The dialog reports
     * the phone length first, then the password length, and only otherwise the generic
     * missing-field message. Example: phone "0912" with every other field valid shows
     * PhoneMustBe11Digits, and an empty phone does the same because its length is 0.
     */
    public void onbtnOKClick(View view) {
        EditText edtName = (EditText) rootView.findViewById(R.id.edtName);
        String name = edtName.getText().toString();

        EditText edtPassword = (EditText) rootView.findViewById(R.id.edtPassword);
        String password = edtPassword.getText().toString();

        EditText edtPhone = (EditText) rootView.findViewById(R.id.edtPhone);
        String phone = edtPhone.getText().toString();

        EditText edtPhone2 = (EditText) rootView.findViewById(R.id.edtPhone2);
        String phone2 = edtPhone2.getText().toString();

        // Read even when the SIM row is hidden; any state other than SIM 1 checked saves 2.
        int simcardId = (((RadioButton) rootView.findViewById(R.id.rdbtnSim1)).isChecked() ? 1 : 2);

        AlertDialog.Builder alert;
        if ((name.isEmpty()) || (password.isEmpty()) || (phone.isEmpty()) || model == null || icon == null || phone.length() != 11 || password.length() != 4) {
            alert = new AlertDialog.Builder(getContext());
            alert.setTitle(R.string.Message);
            alert.setMessage(R.string.EnterAllField);
            if(phone.length()!=11){
                alert.setMessage(R.string.PhoneMustBe11Digits);
            }
            else if(password.length()!=4){
                alert.setMessage(R.string.PasswordMustBe4Digits);
            }

            alert.setCancelable(false);
            alert.setPositiveButton(R.string.OK, DialogButtonAction.NONE);
        }
        else{
            // Add mode inserts with status 1, stores the phone as both number and number1, and
            // makes the new row the current device. insert returns the new row id, or -1 on
            // failure, and that value is cast to int and stored as it is.
            if (deviceId == defaultId ) {
                Context context = getContext();
                SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("number", phone);
                values.put("number1", phone);
                values.put("number2", phone2);
                values.put("password", password);
                values.put("status", 1);
                values.put("model", model);
                values.put("icon", icon);
                values.put("simcard_id", simcardId);
                AppPrefs.setCurrentDeviceId((int) db.insert("mDevice", null, values));
                db.close();

                alert = new AlertDialog.Builder(getContext());
                alert.setTitle(R.string.Message);
                alert.setMessage(R.string.NewDeviceSuccess);
                alert.setCancelable(false);
                // On OK the new device's panel is shown, and any exception from that switch is ignored.
                alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int id) {
                        try {
                            ((MainActivity) getActivity()).showFragment(new DeviceFragment());
                        }catch (Exception e){}
                    }
                });
                alert.show();
                // Returns here because this dialog is already shown; the shared show call below
                // serves only the other two branches.
                return;
            }  else {
                // Edit mode rewrites the same columns by id but leaves status untouched.
                Context context = getContext();
                SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("number", phone);
                values.put("number1", phone);
                values.put("number2", phone2);
                values.put("password", password);
                values.put("model", model);
                values.put("icon", icon);
                values.put("simcard_id", simcardId);
                db.update("mDevice", values, "id=?", new String[]{String.valueOf(deviceId)});
                db.close();

                alert = new AlertDialog.Builder(getContext());
                alert.setTitle(R.string.Message);
                alert.setMessage(R.string.UpdateDeviceSuccess);
                alert.setCancelable(false);
                // DialogClickListener kind 0 opens the device panel on OK.
                alert.setPositiveButton(R.string.OK, new DialogClickListener(this, 0));

            }
        }

        alert.show();
    }


    /**
     * Clears the highlight on all five type images, highlights the clicked one and stores its tag
     * as icon. That tag string is what gets saved and later matched against the type cases in
     * onCreateView. The view must carry a tag, or toString throws.
     */
    public final void selectType(View view) {
        ImageView imgbtnLogo = (ImageView) rootView.findViewById(R.id.imgHome);
        ImageView imgbtnLogo2 = (ImageView) rootView.findViewById(R.id.imgOffice);
        ImageView imgbtnLogo3 = (ImageView) rootView.findViewById(R.id.imgFactory);
        ImageView imgbtnLogo4 = (ImageView) rootView.findViewById(R.id.imgStore);
        ImageView imgbtnLogo5 = (ImageView) rootView.findViewById(R.id.imgVilla);

        imgbtnLogo.setBackground(null);
        imgbtnLogo2.setBackground(null);
        imgbtnLogo3.setBackground(null);
        imgbtnLogo4.setBackground(null);
        imgbtnLogo5.setBackground(null);

        view.setBackground(getResources().getDrawable(R.drawable._button_shape));

        icon = view.getTag().toString();
    }

    /**
     * Uses the same highlighting pattern for the three model images. The second-number and SIM
     * rows are hidden first so that moving from a700 to another model hides them again.
     */
    public final void selectModel(View view) {
        ImageView imgbtnLogo = (ImageView) rootView.findViewById(R.id.imgA200);
        ImageView imgbtnLogo2 = (ImageView) rootView.findViewById(R.id.imgA400);
        ImageView imgbtnLogo3 = (ImageView) rootView.findViewById(R.id.imgA500);

        imgbtnLogo.setBackground(null);
        imgbtnLogo2.setBackground(null);
        imgbtnLogo3.setBackground(null);

        rootView.findViewById(R.id.llPhone2).setVisibility(View.GONE);
        rootView.findViewById(R.id.llSimcard).setVisibility(View.GONE);

        view.setBackground(getResources().getDrawable(R.drawable._button_shape));

        model = view.getTag().toString();

        // only the a700 model has a second phone number and a SIM choice
        if(model.equals("a700")) {
            rootView.findViewById(R.id.llPhone2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.llSimcard).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both stay null until a model or type is picked, and a null value blocks saving in
     * onbtnOKClick.
     */
    public String model;
    public String icon;
    /**
     * Holds defaultId (0) in add mode, otherwise the mDevice row id being edited.
     */
    public int deviceId;
}
