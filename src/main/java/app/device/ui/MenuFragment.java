/*
 * Builds the device settings menu, where each row gets a MenuClickHandler that calls back into
 * openRow. On creation it reads the current device id from AppPrefs, looks up that Device, and
 * uses its slotCount to decide whether the zone row is shown. openRow maps the tapped row's id to
 * a new screen fragment and hands it to the host MenuActivity2. The exception is the exit row,
 * which finishes the activity instead.
 */
package app.device.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.data.Device;

import ir.rentazo.redka.MenuActivity2;
import ir.rentazo.redka.R;
import ir.rentazo.redka.fragment.AboutFragment;

import app.util.ContactTypeResolver;

import app.util.AppPrefs;

public class MenuFragment extends Fragment {
    public View rootView;
    /**
     * Current device id read from AppPrefs in onCreateView, and used only for the Device lookup
     * there.
     */
    public int deviceId;
    public int slotCount;

    /**
     * called when this fragment show
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);

        // The kind numbers differ between rows but do not change routing, because openRow chooses
        // by the view id alone.
        rootView.findViewById(R.id.RowSetting).setOnClickListener(new MenuClickHandler(this, 0));
        rootView.findViewById(R.id.RowSignal).setOnClickListener(new MenuClickHandler(this, 2));
        rootView.findViewById(R.id.RowCharge).setOnClickListener(new MenuClickHandler(this, 2));
        rootView.findViewById(R.id.RowContact).setOnClickListener(new MenuClickHandler(this, 3));
        rootView.findViewById(R.id.RowText).setOnClickListener(new MenuClickHandler(this, 3));
        rootView.findViewById(R.id.RowRemoteName).setOnClickListener(new MenuClickHandler(this, 4));
        rootView.findViewById(R.id.RowOutStatus).setOnClickListener(new MenuClickHandler(this, 4));
        rootView.findViewById(R.id.RowLanguage).setOnClickListener(new MenuClickHandler(this, 5));
        rootView.findViewById(R.id.RowSecret).setOnClickListener(new MenuClickHandler(this, 5));
        rootView.findViewById(R.id.RowZone).setOnClickListener(new MenuClickHandler(this, 6));
        rootView.findViewById(R.id.RowHelp).setOnClickListener(new MenuClickHandler(this, 0));
        rootView.findViewById(R.id.RowAboutus).setOnClickListener(new MenuClickHandler(this, 1));
        rootView.findViewById(R.id.RowExit).setOnClickListener(new MenuClickHandler(this, 1));
        deviceId = AppPrefs.getCurrentDeviceId();
        // This defaults to 1 when no Device is stored for the current device id. Otherwise it takes
        // that device's slotCount.
        slotCount = 1;
        Device device = Device.findById(getContext(), deviceId);
        if (device != null) {
            slotCount = device.slotCount;
        }
        // A stored slotCount of 0 skips the resolver entirely, and RowZone keeps whatever
        // visibility the layout gives it.
        if (slotCount != 0) {
            // Only a result of 2 shows the zone row; 1 and 3 hide it, and any other value leaves
            // it unchanged. For example, with no stored Device slotCount stays 1 and resolve(1)
            // decides the outcome.
            switch (ContactTypeResolver.resolve(slotCount)) {
                case 1: {
                    rootView.findViewById(R.id.RowZone).setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    rootView.findViewById(R.id.RowZone).setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    rootView.findViewById(R.id.RowZone).setVisibility(View.GONE);
                    break;
                }
            }
        }
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Called by MenuClickHandler with the clicked row, whose id picks a new fragment instance on
     * every tap.
     */
    public final void  openRow(View touchedRow){
    Fragment aCustomFragment = null;
        switch (touchedRow.getId()) {
            case R.id.RowAboutus:
                aCustomFragment = new AboutFragment();
                break;
            case R.id.RowExit:
                // Exit finishes the host activity and leaves aCustomFragment null, so no screen is
                // opened.
                getActivity().finish();
                break;
            case R.id.RowCharge:
                aCustomFragment = new ChargeFragment();
                break;
            case R.id.RowContact:
                aCustomFragment = new ContactFragment();
                break;
            case R.id.RowHelp:
                aCustomFragment = new HelpFragment();
                break;
            case R.id.RowLanguage:
                aCustomFragment = new LanguageFragment();
                break;
            case R.id.RowOutStatus:
                aCustomFragment = new OutputNamesFragment();
                break;
            case R.id.RowRemoteName:
                aCustomFragment = new RemoteNamesFragment();
                break;
            case R.id.RowSecret:
                aCustomFragment= new SecretReportFragment();
                break;
            case R.id.RowSetting:
                aCustomFragment = new SettingFragment();
                break;
            case R.id.RowSignal:
                aCustomFragment = new SignalFragment();
                break;
            case R.id.RowText:
                aCustomFragment = new SmsTextFragment();
                break;
            case R.id.RowZone:
                aCustomFragment = new ZoneFragment();
                break;
        }
        // Also skips ids not listed above. Otherwise the host must be a MenuActivity2, or the cast
        // throws.
        if (aCustomFragment != null) {
            ((MenuActivity2) getActivity()).showFragment(aCustomFragment);
        }
    }
}
