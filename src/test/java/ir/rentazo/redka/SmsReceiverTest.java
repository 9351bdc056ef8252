/*
 * Feeds SMS_RECEIVED broadcasts to the app under Robolectric and checks what ends up in device
 * storage, the message table, the "setting" preferences and the activities that get started. Each
 * test begins with two devices registered through TestDevices.add. receive delivers one message
 * and runs the main looper so the receiver has finished before any assertion. value reads one
 * stored field of a device, giving null when it is absent. The last tests cover outgoing commands
 * and typed input in BlankActivity, and they expect the first message stored in a test to get id
 * 1.
 */
package ir.rentazo.redka;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import alarm.AlarmResult;
import alarm.AlarmStatusReader;
import app.data.DeviceData;
import app.data.Message;
import app.util.ChargeService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    /**
     * Row ids returned by TestDevices.add. a500 is added second, so it ends up as the current
     * device.
     */
    private int a400;
    private int a500;

    @Before
    public void devices() {
        // Messages arrive from +98 followed by this number without its leading 0, and the tests
        // expect them to match this stored device.
        a400 = TestDevices.add("Home", "a400", "09121111111");
        a500 = TestDevices.add("Shop", "a500", "09122222222");
    }

    private static void receive(String from, String body) {
        RuntimeEnvironment.getApplication().sendBroadcast(TestDevices.sms(from, body));
        // Without idling, the broadcast and any work it posts would still be queued when the
        // assertions run.
        ShadowLooper.idleMainLooper();
    }

    private String value(int device, String name) {
        // A null default lets assertNull show that a field was never written.
        return DeviceData.getValue(RuntimeEnvironment.getApplication(), device, name, null);
    }

    @Test
    public void a400StatusReportUpdatesTheDevice() {
        // The colon-separated fields are read in order: "Armed by SMS:09123334444" gives arm on,
        // armType sms and the number as armInfo, and the four ON/ON/OFF/ON fields become power,
        // r1, r2 and r3.
        receive("+989121111111", "SYSTEM: Armed by SMS:09123334444 user: ON: ON: OFF: ON:a:b:c");
        assertEquals("on", value(a400, "arm"));
        assertEquals("sms", value(a400, "armType"));
        assertEquals("09123334444", value(a400, "armInfo"));
        assertEquals("on", value(a400, "power"));
        assertEquals("on", value(a400, "r1"));
        assertEquals("off", value(a400, "r2"));
        assertEquals("on", value(a400, "r3"));
        assertEquals("in", Message.findById(RuntimeEnvironment.getApplication(), 1).type);
    }

    @Test
    public void a400BypassAndRepliesAreStored() {
        // Each bypass flag is stored under its position, so the sixth flag becomes Zone6Status.
        receive("+989121111111", "zone bypass:1:0:1:0:0:1");
        assertEquals("1", value(a400, "Zone1Status"));
        assertEquals("0", value(a400, "Zone2Status"));
        assertEquals("1", value(a400, "Zone6Status"));

        // Every line, and every semicolon-separated pair within a line, is stored separately. Keys
        // sa3, ma and z2 become SA3, MA and Z2, and their values are lowercased, so "Alarm"
        // becomes "alarm". Storing SA3 also writes a PhoneDate value longer than ten characters.
        receive("+989121111111", "signal=18\nsa3=09125556666;secret=on\nlanguage=en\nma=Alarm\nz2=Door");
        assertEquals("18", value(a400, "signal"));
        assertEquals("09125556666", value(a400, "SA3"));
        assertTrue(value(a400, "PhoneDate").length() > 10);
        assertEquals("on", value(a400, "secret"));
        assertEquals("en", value(a400, "language"));
        assertEquals("alarm", value(a400, "MA"));
        assertEquals("door", value(a400, "Z2"));

        // A credit reply is stored in preferences without the "credit=" prefix.
        receive("+989121111111", "credit=5000 rial");
        assertEquals("5000 rial", RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).getString("ChargeTXT", null));
    }

    @Test
    public void a500StatusReportStaysWithItsDevice() {
        // On an a500 the same kind of report has an extra line field after power, so ON/OFF/ON/OFF
        // give power on, line off, r1 on and r2 off. "keypad-user:main user" yields armType keypad
        // and armInfo "Main User". No activity is started, and the a400 fields stay unset, which
        // shows the report is routed by its sender.
        receive("+989122222222", "SYSTEM: Halfarm keypad-user:main user: ON: OFF: ON: OFF:a:b:c");
        assertEquals("half", value(a500, "arm"));
        assertEquals("keypad", value(a500, "armType"));
        assertEquals("Main User", value(a500, "armInfo"));
        assertEquals("on", value(a500, "power"));
        assertEquals("off", value(a500, "line"));
        assertEquals("on", value(a500, "r1"));
        assertEquals("off", value(a500, "r2"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(value(a400, "arm"));
        assertNull(value(a400, "r1"));
    }

    @Test
    public void a500ReplyOpensTheReaderOnItsMessage() {
        // A non-status reply starts BlankActivity with the stored message's id. Setting up that
        // activity shows the text, followed by a newline, in a toast.
        receive("+989122222222", "credit=2000 rial");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BlankActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("message_id", 0));
        Robolectric.buildActivity(BlankActivity.class, intent).setup();
        assertEquals("credit=2000 rial\n", ShadowToast.getTextOfLatestToast());
        assertEquals("2000 rial", RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).getString("ChargeTXT", null));
    }

    @Test
    public void unknownShortAndMalformedMessagesStoreNothing() {
        // A sender that matches no device stores no message at all.
        receive("+989129999999", "SYSTEM: Armed by SMS:0912 user: ON: ON: OFF: ON:a:b:c");
        assertNull(Message.findById(RuntimeEnvironment.getApplication(), 1));

        // A body that is too short, a status line cut off after "armed by sms", and plain text all
        // leave the arm field unset.
        receive("+989121111111", "sys");
        receive("+989121111111", "system: armed by sms");
        receive("+989121111111", "hello there");
        assertNull(value(a400, "arm"));
        AlarmResult result = AlarmStatusReader.readStatus(RuntimeEnvironment.getApplication(), a400, 3);
        assertTrue(result.isSuccess());
    }

    @Test
    public void commandsGoToKnownDevicesOnly() {
        // The command text is the device password, the number, the name and the value joined by
        // '*'. Password 1234 from TestDevices.add with 12, r1 and on gives "1234*12*r1*on". It is
        // sent to the device's number and logged as an "out" message.
        assertTrue(ChargeService.sendCommand(RuntimeEnvironment.getApplication(), a400, 12, "r1", "on"));
        assertEquals("09121111111", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("1234*12*r1*on", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals("out", Message.findById(RuntimeEnvironment.getApplication(), 1).type);

        // Device id 99 does not exist, so the call returns false and no second message row is
        // written.
        assertFalse(ChargeService.sendCommand(RuntimeEnvironment.getApplication(), 99, 10));
        assertNull(Message.findById(RuntimeEnvironment.getApplication(), 2));
    }

    @Test
    public void blankActivityShowsTheStoredResultAndParsesTypedText() {
        // A message stored directly in the table is shown as soon as the activity is set up with
        // its id.
        int id = Message.insert(RuntimeEnvironment.getApplication(), a400, "09121111111", "signal=7", "in");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlankActivity.class).putExtra("message_id", id);
        BlankActivity activity = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        assertEquals("signal=7\n", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.editTextMessage)).setText("  SIGNAL=15 ");
        activity.findViewById(R.id.btnOK).performClick();
        // The typed text is trimmed and lowercased before it is parsed, so "  SIGNAL=15 " becomes
        // signal=15. The value is written to device 1, the row id a400 receives here, and
        // messageId is reset to 0 afterwards.
        assertEquals("signal=15\n", ShadowToast.getTextOfLatestToast());
        assertEquals("15", value(1, "signal"));
        assertEquals(0, activity.messageId);
    }
}
