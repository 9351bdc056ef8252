/*
 * Shows the state of the current alarm device and sends it commands. onCreateView reads the device
 * id and slot count, wires each control to a click listener, paints once and starts a Timer whose
 * DeviceRefreshTask repaints every three seconds. refreshView draws everything from per-device
 * DeviceData values with defaults, so a device with no stored data shows as disarmed with line,
 * power and outputs off. Each command method calls ChargeService.sendCommand with a numeric code
 * and a key/value pair and then repaints, and a failure appears as a long toast. onDestroyView
 * cancels the Timer.
 */
package app.device.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.data.Device;
import app.data.DeviceData;
import app.util.ContactTypeResolver;
import app.util.AppPrefs;
import app.util.ChargeService;
import ir.rentazo.redka.R;

import java.util.Timer;

public class DeviceFragment extends Fragment {
    /**
     * Set in onCreateView from AppPrefs and used as the key for every DeviceData read and every
     * command. It is 0 until then.
     */
    public int deviceId;
    /**
     * Holds the device's slotCount. refreshView maps it through ContactTypeResolver to decide
     * which views to hide.
     */
    public int deviceType;
    public View rootView;
    public Timer refreshTimer;
    public DeviceRefreshTask refreshTask;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment. DeviceRefreshTask relies on it to run refreshView off the Timer thread.
     */
    public final Handler handler = new Handler();

    public DeviceFragment() {
        // Required empty public constructor
    }


    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Returns the View for the fragment's UI.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_device, container, false);

        deviceId = AppPrefs.getCurrentDeviceId();
        // findById is given the id just read, so the slot count belongs to the device whose data
        // is shown.
        deviceType = Device.findById(getContext(), deviceId).slotCount;
        // The second argument is an action number read by the listener. For
        // DeviceButtonClickListener, 0 disarms, 1 requests a status update, and any other value
        // sends the command carried in the view's tag.
        rootView.findViewById(R.id.txtOFF1).setOnClickListener(new ArmClickListener(this,0));
        rootView.findViewById(R.id.txtOFF2).setOnClickListener(new ArmClickListener(this,2));
        rootView.findViewById(R.id.txtOFF3).setOnClickListener(new DeviceButtonClickListener(this,2));
        rootView.findViewById(R.id.txtON1).setOnClickListener(new ArmClickListener(this,3));
        rootView.findViewById(R.id.txtON2).setOnClickListener(new DeviceButtonClickListener(this,3));
        rootView.findViewById(R.id.txtON3).setOnClickListener(new ArmClickListener(this,4));
        rootView.findViewById(R.id.txtMOM1).setOnClickListener(new DeviceButtonClickListener(this,4));
        rootView.findViewById(R.id.txtMOM2).setOnClickListener(new ArmClickListener(this,5));
        rootView.findViewById(R.id.txtMOM3).setOnClickListener(new DeviceButtonClickListener(this,5));

        rootView.findViewById(R.id.imgArm).setOnClickListener(new ArmClickListener(this,6));
        rootView.findViewById(R.id.imgDisArm).setOnClickListener(new DeviceButtonClickListener(this,0));
        rootView.findViewById(R.id.imgHalfArm).setOnClickListener(new ArmClickListener(this,1));
        rootView.findViewById(R.id.txtUpdateStatus).setOnClickListener(new DeviceButtonClickListener(this,1));

        // Painting now makes the stored state appear at once instead of after the first
        // three-second tick.
        refreshView();
        try {
            refreshTimer = new Timer();
            refreshTask = new DeviceRefreshTask(this);
            // The first run comes after 3000 ms, then each run follows 3000 ms after the previous
            // one. If a step here throws, the empty catch leaves the screen repainting only after
            // commands.
            refreshTimer.schedule(refreshTask, 3000, 3000);
        } catch (Exception ex) {

        }
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        // Stopping the Timer first keeps new runs from posting repaints for a view that is being
        // torn down.
        refreshTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Every read and view update sits in one try with an empty catch. An exception part way
     * through leaves the views set so far and is swallowed.
     */
    public final void refreshView() {
        try {
            String arm = DeviceData.getValue(getContext(), deviceId, "arm", "off");
            String armType = DeviceData.getValue(getContext(), deviceId, "armType", "sms");
            // Without stored info, the device id itself is shown as text; for example, device 5
            // shows "5".
            String armInfo = DeviceData.getValue(getContext(), deviceId, "armInfo", "" + deviceId);
            String line = DeviceData.getValue(getContext(), deviceId, "line", "off");
            String power = DeviceData.getValue(getContext(), deviceId, "power", "off");

            // For relay states, only the exact string "off" counts as off. Any other value, such
            // as "on", lights the ON button.
            String r1 = DeviceData.getValue(getContext(), deviceId, "r1", "off");
            String r2 = DeviceData.getValue(getContext(), deviceId, "r2", "off");
            String r3 = DeviceData.getValue(getContext(), deviceId, "r3", "off");

            String out1 = DeviceData.getValue(getContext(), deviceId, "out1name", "خروجی 1");
            String out2 = DeviceData.getValue(getContext(), deviceId, "out2name", "خروجی 2");
            String out3 = DeviceData.getValue(getContext(), deviceId, "out3name", "خروجی 3");

            ((LinearLayout) rootView.findViewById(R.id.llOut1)).setVisibility(View.VISIBLE);
            ((LinearLayout) rootView.findViewById(R.id.llOut2)).setVisibility(View.VISIBLE);
            ((LinearLayout) rootView.findViewById(R.id.llOut3)).setVisibility(View.VISIBLE);

            ((TextView) rootView.findViewById(R.id.txtOut1)).setText(out1);
            // Both buttons of a pair are reset to btn_off before one is lit, so exactly one button
            // per output shows btn_on after each repaint.
            rootView.findViewById(R.id.txtON1).setBackgroundResource(R.drawable.btn_off);
            rootView.findViewById(R.id.txtOFF1).setBackgroundResource(R.drawable.btn_off);
            if (r1.equals("off")) {
                rootView.findViewById(R.id.txtOFF1).setBackgroundResource(R.drawable.btn_on);
            } else {
                rootView.findViewById(R.id.txtON1).setBackgroundResource(R.drawable.btn_on);
            }

            ((TextView) rootView.findViewById(R.id.txtOut2)).setText(out2);
            rootView.findViewById(R.id.txtON2).setBackgroundResource(R.drawable.btn_off);
            rootView.findViewById(R.id.txtOFF2).setBackgroundResource(R.drawable.btn_off);
            if (r2.equals("off")) {
                rootView.findViewById(R.id.txtOFF2).setBackgroundResource(R.drawable.btn_on);
            } else {
                rootView.findViewById(R.id.txtON2).setBackgroundResource(R.drawable.btn_on);
            }

            ((TextView) rootView.findViewById(R.id.txtOut3)).setText(out3);
            rootView.findViewById(R.id.txtON3).setBackgroundResource(R.drawable.btn_off);
            rootView.findViewById(R.id.txtOFF3).setBackgroundResource(R.drawable.btn_off);
            if (r3.equals("off")) {
                rootView.findViewById(R.id.txtOFF3).setBackgroundResource(R.drawable.btn_on);
            } else {
                rootView.findViewById(R.id.txtON3).setBackgroundResource(R.drawable.btn_on);
            }

            ((ImageView) rootView.findViewById(R.id.imgArm)).setImageResource(R.drawable.arm_off);
            ((ImageView) rootView.findViewById(R.id.imgDisArm)).setImageResource(R.drawable.disarm_off);
            ((ImageView) rootView.findViewById(R.id.imgHalfArm)).setImageResource(R.drawable.halfarm_off);

            // The arm state has three outcomes. "off" lights disarm, "on" lights arm, and any
            // other value, such as "half" sent by onbtnHalfArmClick, lights half-arm.
            if (arm.equals("off")) {
                ((ImageView) rootView.findViewById(R.id.imgDisArm)).setImageResource(R.drawable.disarm_on);
            } else if (arm.equals("on")) {
                ((ImageView) rootView.findViewById(R.id.imgArm)).setImageResource(R.drawable.arm_on);
            } else {
                ((ImageView) rootView.findViewById(R.id.imgHalfArm)).setImageResource(R.drawable.halfarm_on);
            }

            // Picks the info icon from armType. Any value other than the four listed falls back to
            // ic_launcher.
            if (armType.equals("sms")) {
                ((ImageView) rootView.findViewById(R.id.imgInfo)).setImageResource(R.drawable.sms);
            } else if (armType.equals("call")) {
                ((ImageView) rootView.findViewById(R.id.imgInfo)).setImageResource(R.drawable.phone);
            } else if (armType.equals("remote")) {
                ((ImageView) rootView.findViewById(R.id.imgInfo)).setImageResource(R.drawable.remote);
            } else if (armType.equals("keypad")) {
                ((ImageView) rootView.findViewById(R.id.imgInfo)).setImageResource(R.drawable.keypad);
            } else {
                ((ImageView) rootView.findViewById(R.id.imgInfo)).setImageResource(R.drawable.ic_launcher);
            }

            ((TextView) rootView.findViewById(R.id.txtInfo)).setText(armInfo);

            // As with the relays, only "off" shows the off icon and text. Any other line or power
            // value counts as on.
            if (line.equals("off")) {
                ((ImageView) rootView.findViewById(R.id.imgphone)).setImageResource(R.drawable.phone_off);
                ((TextView) rootView.findViewById(R.id.txtphone)).setText(R.string.LineOff);
            } else {
                ((ImageView) rootView.findViewById(R.id.imgphone)).setImageResource(R.drawable.phone_on);
                ((TextView) rootView.findViewById(R.id.txtphone)).setText(R.string.LineOn);
            }

            if (power.equals("off")) {
                ((ImageView) rootView.findViewById(R.id.imgpower)).setImageResource(R.drawable.power_off);
                ((TextView) rootView.findViewById(R.id.txtpower)).setText(R.string.PowerOff);
            } else {
                ((ImageView) rootView.findViewById(R.id.imgpower)).setImageResource(R.drawable.power_on);
                ((TextView) rootView.findViewById(R.id.txtpower)).setText(R.string.PowerOn);
            }
            // Hide the views that the resolved device type does not have
            switch (ContactTypeResolver.resolve(deviceType)){
                case 2:
                    rootView.findViewById(R.id.imgphone).setVisibility(View.GONE);
                    rootView.findViewById(R.id.txtphone).setVisibility(View.GONE);
                    break;
                case 3:
                    // This must follow the earlier step that sets llOut1 to llOut3 visible on
                    // every call, or the third output row would reappear.
                    rootView.findViewById(R.id.llOut3).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
        }
    }

    public final void onButtonClick(View view){
        // The tag must be a String of the form key_value. A null tag throws here, outside the try.
        // A tag without "_" fails on tagParts[1] inside the try and is shown as a toast.
        String tag = (String)view.getTag();
        String[] tagParts = tag.split("_");
        try {
            // Sends code 12 with the two tag parts; for a tag "r2_on", the key is "r2" and the
            // value is "on".
            ChargeService.sendCommand(getContext(), deviceId, 12, tagParts[0], tagParts[1]);
            refreshView();
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends code 16 with arm=on. The values on, off and half sent by these three methods are the
     * ones refreshView's arm check distinguishes.
     */
    public void onbtnArmClick(View view) {
        try {
            ChargeService.sendCommand(getContext(), deviceId, 16, "arm", "on");
            refreshView();
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends code 17 with arm=off. DeviceButtonClickListener action 0 reaches this method from the
     * disarm image.
     */
    public void onbtnDisArmClick(View view) {
        try {
            ChargeService.sendCommand(getContext(), deviceId, 17, "arm", "off");
            refreshView();
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void onbtnHalfArmClick(View view) {
        try {
            ChargeService.sendCommand(getContext(), deviceId, 18, "arm", "half");
            refreshView();
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
