/*
 * Drives each screen of the device settings menu in MenuActivity2 for a stored a400 device,
 * checking what it shows from DeviceData, what it saves and which SMS it sends. start() adds the
 * device and builds the activity before every test. open() returns to the menu, clicks a row and
 * hands back the fragment now in fragment_main, and set() writes a stored value for the next
 * screen opened to read. Tests that need another model make it current through AppPrefs and then
 * build a new activity, so the menu is laid out for that device.
 */
package ir.rentazo.redka;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.data.DatabaseHelper;
import app.data.Device;
import app.data.DeviceData;
import app.device.ui.ChargeFragment;
import app.device.ui.ContactFragment;
import app.device.ui.HelpFragment;
import app.device.ui.LanguageFragment;
import app.device.ui.OutputNamesFragment;
import app.device.ui.RemoteNamesFragment;
import app.device.ui.SecretReportFragment;
import app.device.ui.SettingFragment;
import app.device.ui.SignalFragment;
import app.device.ui.SmsTextFragment;
import app.device.ui.ZoneFragment;
import app.util.AppPrefs;
import ir.rentazo.redka.fragment.AboutFragment;

import static ir.rentazo.redka.DevicePanelTest.image;
import static ir.rentazo.redka.DevicePanelTest.lastSms;
import static ir.rentazo.redka.DevicePanelTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    /**
     * Id of the device added in start(); set() and the DeviceData reads in the tests all use it.
     */
    private int device;
    private MenuActivity2 activity;

    @Before
    public void start() {
        device = TestDevices.add("Home", "a400", "09121111111");
        activity = Robolectric.buildActivity(MenuActivity2.class).setup().get();
    }

    /**
     * Popping the back stack first undoes the screen the previous open pushed, so each call starts
     * again from the menu rows. On the first call there is nothing to pop.
     */
    private Fragment open(int row) {
        activity.getSupportFragmentManager().popBackStackImmediate();
        TestDevices.click(activity.findViewById(R.id.fragment_main), row);
        return TestDevices.shown(activity, R.id.fragment_main);
    }

    private void set(String name, String value) {
        DeviceData.setValue(activity, device, name, value);
    }

    private void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void menuRowsOpenTheirScreensAndTheZoneRowFollowsTheModel() {
        int[] rows = {R.id.RowSetting, R.id.RowSignal, R.id.RowCharge, R.id.RowContact, R.id.RowText,
                R.id.RowRemoteName, R.id.RowOutStatus, R.id.RowLanguage, R.id.RowSecret, R.id.RowZone,
                R.id.RowHelp, R.id.RowAboutus};
        Class<?>[] screens = {SettingFragment.class, SignalFragment.class, ChargeFragment.class,
                ContactFragment.class, SmsTextFragment.class, RemoteNamesFragment.class,
                OutputNamesFragment.class, LanguageFragment.class, SecretReportFragment.class,
                ZoneFragment.class, HelpFragment.class, AboutFragment.class};
        // The a400 model shows the zone row; the a500 added further down hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RowZone).getVisibility());
        // rows and screens are paired by index: each row must bring up exactly that fragment
        // class.
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], open(rows[i]).getClass());
        }

        // Only the device made current before the activity is built decides the menu's rows, so a
        // fresh activity is built for the a500.
        AppPrefs.setCurrentDeviceId(TestDevices.add("Shop", "a500", "09122222222"));
        activity = Robolectric.buildActivity(MenuActivity2.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.RowZone).getVisibility());
        // The exit row finishes the menu activity itself.
        TestDevices.click(activity.findViewById(R.id.fragment_main), R.id.RowExit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingSendsTheNewPasswordAndTheResetAfterItIsConfirmed() {
        View root = open(R.id.RowSetting).getView();
        // The change command carries the current password first and the new one last.
        type(root, R.id.txtNewPass, "5678");
        root.findViewById(R.id.btnChange).performClick();
        assertEquals("1234*15*5678", lastSms());
        set("arm", "on");
        root.findViewById(R.id.btnReset).performClick();
        // Reset waits for its confirmation dialog, and only the positive button goes on. Idling
        // the main looper runs the work the click posts before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1234*2", lastSms());
        // After the reset the stored password is 0000 and the arm key is gone, so the getValue
        // default comes back.
        assertEquals("0000", Device.findById(activity, device).password);
        assertEquals("none", DeviceData.getValue(activity, device, "arm", "none"));
        // The next change command starts with 0000, so commands take the password from the stored
        // device each time.
        root.findViewById(R.id.btnChange).performClick();
        assertEquals("0000*15*5678", lastSms());
    }

    @Test
    public void signalShowsTheLevelByThresholdAndTheDate() {
        set("signal", "16");
        // A stored signal of 16 must draw level s4 when the screen opens.
        SignalFragment signal = (SignalFragment) open(R.id.RowSignal);
        View root = signal.getView();
        assertEquals(R.drawable.s4, image(root, R.id.imgSignal));
        String date = text(root, R.id.txtDate);
        assertTrue(date.startsWith(activity.getString(R.string.LastUpdate)));
        // indexOf returns -1 only when the last-update text holds no full stop.
        assertEquals(-1, date.indexOf('.'));

        // Values and images are paired by index. 18 still draws s4 while 18.5 draws s5, and 5
        // draws s0 while 5.5 draws s1, so each bound is passed only by a larger value. 13 and 10.5
        // share s2, and the unparsable x draws s1. refreshSignal() re-reads the stored value
        // without reopening the screen.
        String[] values = {"18", "18.5", "13", "10.5", "5", "5.5", "x"};
        int[] images = {R.drawable.s4, R.drawable.s5, R.drawable.s2, R.drawable.s2, R.drawable.s0, R.drawable.s1, R.drawable.s1};
        for (int i = 0; i < values.length; i++) {
            set("signal", values[i]);
            signal.refreshSignal();
            // The stored value is the assertion message, so a failure names the input that broke.
            assertEquals(values[i], images[i], image(root, R.id.imgSignal));
        }

        // Asking for an update sends the request and replaces the date with the wait text.
        root.findViewById(R.id.btnUpdate).performClick();
        assertEquals("1234*10", lastSms());
        assertEquals(activity.getString(R.string.PleaseWait), text(root, R.id.txtDate));
    }

    @Test
    public void leavingTheNumbersAndSignalScreensStopsTheirTimers() {
        // Opening the signal screen replaces the contact screen, so the contact timer must already
        // be stopped. Opening help then does the same for the signal screen's refresh timer.
        ContactFragment contact = (ContactFragment) open(R.id.RowContact);
        SignalFragment signal = (SignalFragment) open(R.id.RowSignal);
        TestDevices.assertStopped(contact.timer);
        open(R.id.RowHelp);
        TestDevices.assertStopped(signal.refreshTimer);
    }

    @Test
    public void withoutAStoredDeviceTheNumbersAndNameScreensOpen() {
        // Deleting every row of mDevice leaves no stored device. The numbers, output and remote
        // name screens must still open, and the remote name falls back to its default text.
        SQLiteDatabase db = new DatabaseHelper(activity).getWritableDatabase();
        db.delete("mDevice", null, null);
        db.close();
        assertEquals(View.VISIBLE, open(R.id.RowContact).getView().findViewById(R.id.tblSMS).getVisibility());
        assertEquals(View.VISIBLE, open(R.id.RowOutStatus).getView().findViewById(R.id.txtOut3).getVisibility());
        assertEquals("ریموت 1", ((EditText) open(R.id.RowRemoteName).getView().findViewById(R.id.txtRemote1)).getText().toString());
    }

    @Test
    public void chargeKeepsTheOperatorAndSendsCodesCreditAndReports() {
        View root = open(R.id.RowCharge).getView();
        // The operator panel stays hidden until an operator is picked, and picking one turns its
        // image to the on state.
        assertEquals(View.GONE, root.findViewById(R.id.llPanel).getVisibility());
        root.findViewById(R.id.imgbtnIrancell).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.llPanel).getVisibility());
        assertEquals(R.drawable.mtn_on, image(root, R.id.imgbtnIrancell));

        // A three-digit code is refused with a toast, while a ten-digit code goes out as the
        // charge command.
        type(root, R.id.txtCode, "123");
        root.findViewById(R.id.btnCharge).performClick();
        assertEquals(activity.getString(R.string.PleaseEnterChargeCodeCorrectly), ShadowToast.getTextOfLatestToast());
        type(root, R.id.txtCode, "1234567890");
        root.findViewById(R.id.btnCharge).performClick();
        assertEquals("1234*23*1234567890", lastSms());
        // Credit is refused while a code is still typed, so the field is cleared before asking
        // again.
        root.findViewById(R.id.btnCredit).performClick();
        assertEquals(activity.getString(R.string.ChargeCodeMustBeEmpty), ShadowToast.getTextOfLatestToast());

        type(root, R.id.txtCode, "");
        root.findViewById(R.id.btnCredit).performClick();
        assertEquals("1234*22", lastSms());
        assertEquals(activity.getString(R.string.PleaseWait), text(root, R.id.txtCharge));
        // The report and credit commands depend on the operator: with the first operator they end
        // in 26 and 22, and after picking the second they end in 25 and 21.
        root.findViewById(R.id.btnReport).performClick();
        assertEquals("1234*26", lastSms());
        root.findViewById(R.id.imgbtnMci).performClick();
        root.findViewById(R.id.btnReport).performClick();
        assertEquals("1234*25", lastSms());
        root.findViewById(R.id.btnCredit).performClick();
        assertEquals("1234*21", lastSms());

        // A charge text stored under ChargeTXT in the setting preferences appears at the end of
        // the charge line when the screen reopens. The operator picked last stays selected, with
        // its panel shown.
        activity.getSharedPreferences("setting", 0).edit().putString("ChargeTXT", "5000 rial").commit();
        root = open(R.id.RowCharge).getView();
        assertEquals(R.drawable.mci_on, image(root, R.id.imgbtnMci));
        assertEquals(View.VISIBLE, root.findViewById(R.id.llPanel).getVisibility());
        assertTrue(text(root, R.id.txtCharge).endsWith("5000 rial"));
    }

    @Test
    public void contactShowsTheStoredListsAndSendsToTheChosenOne() {
        set("SA3", "09125555555");
        set("GA1", "09126666666");
        // The stored SA3 number appears in the fourth row of the SMS table, child index 3, and the
        // a400 hides the phone list button.
        View root = open(R.id.RowContact).getView();
        TableLayout sms = root.findViewById(R.id.tblSMS);
        assertEquals(View.VISIBLE, sms.getVisibility());
        assertTrue(((TextView) ((TableRow) sms.getChildAt(3)).getChildAt(0)).getText().toString().endsWith("09125555555"));
        assertEquals(View.GONE, root.findViewById(R.id.btnPhone).getVisibility());

        root.findViewById(R.id.btnGSM).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tblGSM).getVisibility());
        Spinner numbers = root.findViewById(R.id.spnNum);
        // The first entry of the number spinner reads 10.
        assertEquals("10", numbers.getItemAtPosition(0).toString());
        // With position 2 selected, the GSM send puts 2 before the number. After switching to the
        // SMS list, the same send puts 0 there and keeps the typed number.
        numbers.setSelection(2);
        type(root, R.id.txtNumber, "09127777777");
        root.findViewById(R.id.btnSend).performClick();
        assertEquals("1234*4*2*09127777777", lastSms());
        root.findViewById(R.id.btnSMS).performClick();
        root.findViewById(R.id.btnSend).performClick();
        assertEquals("1234*3*0*09127777777", lastSms());
        // The status request replaces the date with the wait text.
        root.findViewById(R.id.btnNumsStatus).performClick();
        assertEquals("1234*6", lastSms());
        assertEquals("لطفا منتظر بمانید...", text(root, R.id.txtDate));

        // The a500 shows the phone list. Sending with no number typed ends the command with an
        // empty field.
        AppPrefs.setCurrentDeviceId(TestDevices.add("Shop", "a500", "09122222222"));
        root = open(R.id.RowContact).getView();
        root.findViewById(R.id.btnPhone).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tblPhone).getVisibility());
        root.findViewById(R.id.btnSend).performClick();
        assertEquals("1234*5*0*", lastSms());
    }

    @Test
    public void smsTextLoadsTheKeyLimitsAndCountsTheTextAndSendsIt() {
        set("MA", "Intruder");
        View root = open(R.id.RowText).getView();
        // The current text shown is the stored MA value.
        assertEquals("Intruder", text(root, R.id.txtCurrent));
        type(root, R.id.txtText, "hello");
        // The counter shows the characters left out of the limit: 40 minus the 5 of hello gives
        // 35/40.
        assertEquals("35/40", text(root, R.id.txtCount));
        root.findViewById(R.id.btnSend).performClick();
        assertEquals("1234*7*hello", lastSms());

        type(root, R.id.txtText, "a text of twenty chars");
        ((Spinner) root.findViewById(R.id.spnEnsmsText)).setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals("زون2", text(root, R.id.txtCurrent));
        assertEquals("a text of ", text(root, R.id.txtText));
        assertEquals("0/10", text(root, R.id.txtCount));
        root.findViewById(R.id.btnSend).performClick();
        // The send for that entry puts its index 2 before the cut text.
        assertEquals("1234*8*2*a text of ", lastSms());
    }

    @Test
    public void remoteAndOutputNamesAreSavedForTheDevice() {
        View root = open(R.id.RowRemoteName).getView();
        // Remote names start from numbered defaults.
        assertEquals("ریموت 10", ((EditText) root.findViewById(R.id.txtRemote10)).getText().toString());
        type(root, R.id.txtRemote1, "Garage");
        // OK saves the names for the device and finishes the activity, so a fresh activity is
        // built before the output names screen opens.
        root.findViewById(R.id.btnOK).performClick();
        assertEquals("Garage", DeviceData.getValue(activity, device, "remote1name", null));
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(MenuActivity2.class).setup().get();
        root = open(R.id.RowOutStatus).getView();
        // The a400 shows the third output; the a500 below hides it.
        assertEquals(View.VISIBLE, root.findViewById(R.id.txtOut3).getVisibility());
        type(root, R.id.txtOut1, "Gate");
        root.findViewById(R.id.btnOK).performClick();
        assertEquals("Gate", DeviceData.getValue(activity, device, "out1name", null));
        assertTrue(activity.isFinishing());

        AppPrefs.setCurrentDeviceId(TestDevices.add("Shop", "a500", "09122222222"));
        activity = Robolectric.buildActivity(MenuActivity2.class).setup().get();
        root = open(R.id.RowOutStatus).getView();
        assertEquals(View.GONE, root.findViewById(R.id.txtOut3).getVisibility());
    }

    @Test
    public void languageAndSecretShowTheStoredStateAndSendTheChoice() {
        View root = open(R.id.RowLanguage).getView();
        // With no language stored, the Persian image is on. Each language image sends its choice
        // as soon as it is clicked.
        assertEquals(R.drawable.persian_on, image(root, R.id.imgPersian));
        root.findViewById(R.id.imgEnglish).performClick();
        assertEquals("1234*19*EN", lastSms());
        root.findViewById(R.id.imgPersian).performClick();
        assertEquals("1234*19*FA", lastSms());
        set("language", "en");
        root = open(R.id.RowLanguage).getView();
        assertEquals(R.drawable.english_on, image(root, R.id.imgEnglish));

        root = open(R.id.RowSecret).getView();
        // The secret report starts off. Its two images send ON and OFF, and a stored secret value
        // of on selects the ON image on reopening.
        assertEquals(R.drawable.off_on, image(root, R.id.imgSecretOFF));
        root.findViewById(R.id.imgSecretON).performClick();
        assertEquals("1234*14*ON", lastSms());
        root.findViewById(R.id.imgSecretOFF).performClick();
        assertEquals("1234*14*OFF", lastSms());
        set("secret", "on");
        root = open(R.id.RowSecret).getView();
        assertEquals(R.drawable.on_on, image(root, R.id.imgSecretON));
    }

    @Test
    public void zonesShowTheStoredStatesAndSendAllSix() {
        set("Zone1Status", "1");
        View root = open(R.id.RowZone).getView();
        assertTrue(((RadioButton) root.findViewById(R.id.rbON1)).isChecked());
        assertTrue(((RadioButton) root.findViewById(R.id.rbOFF2)).isChecked());
        root.findViewById(R.id.rbON2).performClick();
        root.findViewById(R.id.btnOK).performClick();
        assertEquals("1234*29*1*1*0*0*0*0", lastSms());
    }

    @Test
    public void aboutOpensTheSite() {
        // The about screen shows the version name, and clicking the site text starts a view intent
        // for the site address.
        View root = open(R.id.RowAboutus).getView();
        assertEquals("2.6.11", text(root, R.id.txtVersionName));
        root.findViewById(R.id.txtSiteName).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.rentazo.ir", site.getDataString());
    }
}
