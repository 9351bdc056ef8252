/*
 * Robolectric tests that drive the device form, list, drawer and panel inside MainActivity's
 * navigation host. They fill fields and click the model and icon images, then read the alert
 * message and check the stored Device, DeviceData and Message rows. Each test starts a fresh
 * MainActivity on an empty database, which first shows the device form, so ids start at 1.
 */
package ir.rentazo.redka;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.data.Device;
import app.data.DeviceData;
import app.data.Message;
import app.device.ui.DeviceFormFragment;
import app.device.ui.DeviceFragment;
import app.device.ui.DeviceListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceFormTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View form() {
        // Returns the root view of whatever fragment the navigation host shows, so it also serves
        // the device list.
        return TestDevices.shown(activity, R.id.nav_host_fragment).getView();
    }

    private void fill(View form, String name, String password, String phone) {
        ((EditText) form.findViewById(R.id.edtName)).setText(name);
        ((EditText) form.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) form.findViewById(R.id.edtPhone)).setText(phone);
    }

    private String dialogAfterOk(View form) {
        // Each OK press answers with an alert, and its message tells which check failed or that
        // the save succeeded.
        TestDevices.click(form, R.id.btnOK);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the positive button posts work, so the looper is idled before the next screen
        // is inspected.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newDeviceChecksItsFieldsThenInsertsAndOpensThePanel() {
        View form = form();
        fill(form, "Home", "1234", "09121111111");
        // All three text fields are filled, but no model or icon has been picked yet.
        assertEquals(activity.getString(R.string.EnterAllField), dialogAfterOk(form));
        fill(form, "Home", "1234", "0912111111");
        TestDevices.click(form, R.id.imgA400);
        TestDevices.click(form, R.id.imgVilla);
        // The phone number now has 10 digits; this check comes before the password length check.
        assertEquals(activity.getString(R.string.PhoneMustBe11Digits), dialogAfterOk(form));
        fill(form, "Home", "123", "09121111111");
        // With an 11-digit phone, the 3-digit password is the next rule to fail.
        assertEquals(activity.getString(R.string.PasswordMustBe4Digits), dialogAfterOk(form));

        fill(form, "Home", "1234", "09121111111");
        assertEquals(activity.getString(R.string.NewDeviceSuccess), dialogAfterOk(form));
        // The first insert gets id 1. The model and icon come from the a400 and villa images
        // clicked earlier, which the refill kept.
        Device device = Device.findById(activity, 1);
        assertEquals("Home", device.name);
        assertEquals("a400", device.model);
        assertEquals("villa", device.icon);
        assertEquals("09121111111", device.primaryNumber);
        assertEquals(1, device.status);
        confirm();
        // Confirming the success alert replaces the form with the new device's panel.
        assertTrue(TestDevices.shown(activity, R.id.nav_host_fragment) instanceof DeviceFragment);
    }

    @Test
    public void theSecondNewDeviceOpensItsOwnPanel() {
        View form = form();
        fill(form, "Villa North", "1234", "09121111111");
        TestDevices.click(form, R.id.imgA400);
        TestDevices.click(form, R.id.imgVilla);
        dialogAfterOk(form);
        confirm();
        // Opens a new empty form through the drawer's new-device item.
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_new_device));
        form = form();
        fill(form, "Shop Tehran", "1234", "09122222222");
        TestDevices.click(form, R.id.imgA500);
        TestDevices.click(form, R.id.imgStore);
        dialogAfterOk(form);
        confirm();
        DeviceFragment panel = (DeviceFragment) TestDevices.shown(activity, R.id.nav_host_fragment);
        assertEquals(2, panel.deviceId);
        // The panel opens on the second device, and its a500 model shows as deviceType 4.
        assertEquals(4, panel.deviceType);
    }

    @Test
    public void deletingTheCurrentDeviceLeavesTheOtherInTheListDrawerAndPanel() {
        // TestDevices.add returns the new id, so kept is the id of the first device.
        int kept = TestDevices.add("Villa North", "a400", "09121111111");
        TestDevices.add("Shop Tehran", "a500", "09122222222");
        activity.showFragment(new DeviceListFragment());
        RecyclerView rows = form().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Deletes the second row, which leaves only the first device.
        TestDevices.click(rows.getChildAt(1), R.id.imgDelete);
        confirm();
        assertEquals(1, rows.getAdapter().getItemCount());
        // Drawer item 5 holds a submenu of devices whose item ids are device ids, and it is
        // refreshed right after the delete.
        Menu drawer = activity.navigationView.getMenu().getItem(5).getSubMenu();
        assertEquals(1, drawer.size());
        assertEquals(kept, drawer.getItem(0).getItemId());

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh MainActivity is expected to open the panel of the device that remains.
        assertEquals(kept, ((DeviceFragment) TestDevices.shown(next, R.id.nav_host_fragment)).deviceId);
    }

    @Test
    public void editShowsTheStoredDeviceAndSavesItsChanges() {
        int id = TestDevices.add("Home", "a500", "09121111111");
        activity.showFragment(new DeviceFormFragment(id));
        View form = form();
        assertEquals("Home", ((EditText) form.findViewById(R.id.edtName)).getText().toString());
        // The stored password is loaded into the form as well, and the OK button switches to its
        // update label.
        assertEquals("1234", ((EditText) form.findViewById(R.id.edtPassword)).getText().toString());
        assertEquals(activity.getString(R.string.btnUpdateDevice), ((Button) form.findViewById(R.id.btnOK)).getText().toString());

        ((EditText) form.findViewById(R.id.edtName)).setText("Office");
        // Only the model is changed; editing needs no icon click.
        TestDevices.click(form, R.id.imgA200);
        assertEquals(activity.getString(R.string.UpdateDeviceSuccess), dialogAfterOk(form));
        assertEquals("Office", Device.findById(activity, id).name);
        assertEquals("a200", Device.findById(activity, id).model);
        confirm();
        assertTrue(TestDevices.shown(activity, R.id.nav_host_fragment) instanceof DeviceFragment);
    }

    @Test
    public void listShowsDevicesEditsAndDeletesThem() {
        activity.showFragment(new DeviceListFragment());
        View list = form();
        // The empty-state view shows when no device is stored, and the add button opens the form.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_device_view).getVisibility());
        TestDevices.click(list, R.id.fabAddDevice);
        assertTrue(TestDevices.shown(activity, R.id.nav_host_fragment) instanceof DeviceFormFragment);

        int id = TestDevices.add("Home", "a400", "09121111111");
        // A device value and a message are added so that the delete below can be checked to remove
        // them too.
        DeviceData.setValue(activity, id, "arm", "on");
        Message.insert(activity, id, "09121111111", "signal=5", "in");
        activity.showFragment(new DeviceListFragment());
        list = form();
        assertEquals(View.GONE, list.findViewById(R.id.empty_device_view).getVisibility());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        View row = rows.getChildAt(0);
        assertEquals("Home", ((android.widget.TextView) row.findViewById(R.id.txtDeviceName)).getText().toString());

        TestDevices.click(row, R.id.imgEdit);
        assertEquals(id, ((DeviceFormFragment) TestDevices.shown(activity, R.id.nav_host_fragment)).deviceId);

        // The row view kept from before the edit click still carries its delete listener.
        TestDevices.click(row, R.id.imgDelete);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Deleting first asks for confirmation and removes nothing until the positive button is
        // pressed.
        assertTrue(ask.isShowing());
        confirm();
        // The delete removes the device, its stored values and its messages; message id 1 is the
        // one inserted above.
        assertNull(Device.findById(activity, id));
        assertEquals("none", DeviceData.getValue(activity, id, "arm", "none"));
        assertNull(Message.findById(activity, 1));
    }
}
