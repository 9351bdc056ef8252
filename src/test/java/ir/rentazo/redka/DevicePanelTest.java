/*
 * Checks the main device panel in MainActivity against values stored for a device. panel() stores
 * a device and its state, starts the activity and returns the view of the fragment shown in
 * nav_host_fragment. Each test then reads drawables, texts and visibility from that view, or
 * clicks controls and compares the last SMS sent. DeviceSettingsTest reuses the three static
 * helpers.
 */
package ir.rentazo.redka;

import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.DeviceData;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevicePanelTest {

    /**
     * Returns the drawable resource id the ImageView was created from, read through its
     * Robolectric shadow, so assertions can compare R.drawable ids instead of Drawable objects.
     */
    static int image(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text of the most recent message given to the default SmsManager. When nothing has
     * been sent yet the params are null and this throws, so call it only after a control that
     * sends.
     */
    static String lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
    }

    /**
     * Every key is written before the activity is built, so the panel finds them when it first
     * shows. The stored state is half arm from a remote named Remote 2, line on, output 1 on and
     * output 1 named Gate, which is what the first test expects to see drawn.
     */
    private static View panel(String model) {
        int id = TestDevices.add("Home", model, "09121111111");
        DeviceData.setValue(RuntimeEnvironment.getApplication(), id, "arm", "half");
        DeviceData.setValue(RuntimeEnvironment.getApplication(), id, "armType", "remote");
        DeviceData.setValue(RuntimeEnvironment.getApplication(), id, "armInfo", "Remote 2");
        DeviceData.setValue(RuntimeEnvironment.getApplication(), id, "line", "on");
        DeviceData.setValue(RuntimeEnvironment.getApplication(), id, "r1", "on");
        DeviceData.setValue(RuntimeEnvironment.getApplication(), id, "out1name", "Gate");
        // setup() takes the activity through create, start and resume, so the fragment's view
        // exists by the time it is returned.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return TestDevices.shown(activity, R.id.nav_host_fragment).getView();
    }

    @Test
    public void drawsTheStoredValuesAndHidesWhatTheModelLacks() {
        View root = panel("a500");
        // Half arm is stored, so only the half-arm image is in its on state and the full arm image
        // is off.
        assertEquals(R.drawable.halfarm_on, image(root, R.id.imgHalfArm));
        assertEquals(R.drawable.arm_off, image(root, R.id.imgArm));
        assertEquals(R.drawable.remote, image(root, R.id.imgInfo));
        assertEquals("Remote 2", text(root, R.id.txtInfo));
        assertEquals(R.drawable.phone_on, image(root, R.id.imgphone));
        // Nothing is stored for power, and the panel is expected to draw it as off, with the
        // matching text.
        assertEquals(R.drawable.power_off, image(root, R.id.imgpower));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.PowerOff), text(root, R.id.txtpower));
        assertEquals("Gate", text(root, R.id.txtOut1));
        // Output 1 is stored as on, so its ON button carries the on background. Output 2 has no
        // stored state, and its OFF button is the one marked.
        assertEquals(R.drawable.btn_on, shadowOf(root.findViewById(R.id.txtON1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_on, shadowOf(root.findViewById(R.id.txtOFF2).getBackground()).getCreatedFromResId());
        // The a500 model has no third output but keeps the phone line; a400HidesThePhoneLine
        // checks the reverse.
        assertEquals(View.GONE, root.findViewById(R.id.llOut3).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.imgphone).getVisibility());
    }

    @Test
    public void a400HidesThePhoneLine() {
        View root = panel("a400");
        assertEquals(View.GONE, root.findViewById(R.id.imgphone).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.llOut3).getVisibility());
    }

    @Test
    public void eachControlSendsItsCommand() {
        View root = panel("a200");
        // The two arrays are paired by index: clicking views[i] must leave texts[i] as the last
        // SMS. Each command starts with the device password, and the output commands end with the
        // output name and the wanted state.
        int[] views = {R.id.imgArm, R.id.imgDisArm, R.id.imgHalfArm, R.id.txtUpdateStatus,
                R.id.txtON1, R.id.txtOFF1, R.id.txtMOM1, R.id.txtON2, R.id.txtOFF2, R.id.txtMOM2,
                R.id.txtON3, R.id.txtOFF3, R.id.txtMOM3};
        String[] texts = {"1234*16*arm*on", "1234*17*arm*off", "1234*18*arm*half", "1234*28*out*",
                "1234*12*r1*on", "1234*12*r1*off", "1234*12*r1*mom", "1234*12*r2*on", "1234*12*r2*off",
                "1234*12*r2*mom", "1234*12*r3*on", "1234*12*r3*off", "1234*12*r3*mom"};
        for (int i = 0; i < views.length; i++) {
            root.findViewById(views[i]).performClick();
            assertEquals(texts[i], lastSms());
        }
    }
}
