/*
 * Checks how MainActivity starts and how its navigation drawer works. start() builds the activity
 * with login marked due, so every start also launches the login screen. nextStarted() reads
 * started intents and skips any that have no component. Tests add devices through TestDevices or
 * SQL, then read the drawer's device submenu at menu index 5, pick items, and check either the
 * fragment in nav_host_fragment or the activity started next.
 */
package ir.rentazo.redka;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.DatabaseHelper;
import app.device.ui.DeviceFormFragment;
import app.device.ui.DeviceFragment;
import app.device.ui.DeviceListFragment;
import app.util.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void loginDue() {
        // Login is marked due before each test, so every start also launches StartupActivity.
        AppPrefs.loginRequired = true;
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String nextStarted(MainActivity activity) {
        Intent started;
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && started.getComponent() == null);
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void startLaunchesTheLoginAndShowsTheNewDeviceFormWithoutDevices() {
        MainActivity activity = start();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Intents without a component are skipped until the explicit one for the login screen.
        while (started.getComponent() == null) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(StartupActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Login", started.getStringExtra("Fragment"));
        // With no stored device, the navigation host shows the new device form.
        assertTrue(TestDevices.shown(activity, R.id.nav_host_fragment) instanceof DeviceFormFragment);

        // The drawer's devices submenu holds only the disabled placeholder.
        Menu devices = activity.navigationView.getMenu().getItem(5).getSubMenu();
        assertEquals(1, devices.size());
        assertFalse(devices.getItem(0).isEnabled());
    }

    @Test
    public void drawerListsActiveDevicesAndPickingOneOpensItsPanel() {
        TestDevices.add("Home", "a400", "09121111111");
        int second = TestDevices.add("Shop", "a500", "09122222222");
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Setting status to 0 for the third device keeps it out of the drawer, so only two entries
        // remain.
        db.execSQL("UPDATE mDevice SET status = ? WHERE id = ?", new Object[]{0, TestDevices.add("Old", "a200", "09123333333")});
        db.close();
        // Device 1 is made current before the activity is built, so the first panel opens for it.
        AppPrefs.setCurrentDeviceId(1);
        MainActivity activity = start();
        DeviceFragment first = (DeviceFragment) TestDevices.shown(activity, R.id.nav_host_fragment);

        Menu devices = activity.navigationView.getMenu().getItem(5).getSubMenu();
        assertEquals(2, devices.size());
        // Entries follow the order in which the devices were added, and each one has an icon.
        assertEquals("Shop", devices.getItem(1).getTitle().toString());
        assertNotNull(devices.getItem(1).getIcon());

        // Device items use the device id as their item id, so performing the second device's id
        // selects it. The current device id and the panel's deviceId both change to it, and the
        // previous panel's refresh timer is stopped.
        activity.navigationView.getMenu().performIdentifierAction(second, 0);
        DeviceFragment panel = (DeviceFragment) TestDevices.shown(activity, R.id.nav_host_fragment);
        assertEquals(second, AppPrefs.getCurrentDeviceId());
        assertEquals(second, panel.deviceId);
        TestDevices.assertStopped(first.refreshTimer);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = start();
        Menu menu = activity.navigationView.getMenu();
        menu.performIdentifierAction(R.id.nav_devices, 0);
        assertTrue(TestDevices.shown(activity, R.id.nav_host_fragment) instanceof DeviceListFragment);
        menu.performIdentifierAction(R.id.nav_new_device, 0);
        assertTrue(TestDevices.shown(activity, R.id.nav_host_fragment) instanceof DeviceFormFragment);

        // The intents the start launched are drained first, so each later nextStarted() sees only
        // what the last item started.
        while (nextStarted(activity) != null) {
            // Drops what the start launched.
        }
        // The messages, settings and device settings items start activities instead of swapping
        // the fragment, and the toolbar's device_settings option starts MenuActivity2 as well.
        menu.performIdentifierAction(R.id.nav_messages, 0);
        assertEquals(MessageActivity.class.getName(), nextStarted(activity));
        menu.performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(MenuActivity.class.getName(), nextStarted(activity));
        menu.performIdentifierAction(R.id.nav_device_settings, 0);
        assertEquals(MenuActivity2.class.getName(), nextStarted(activity));
        shadowOf(activity).clickMenuItem(R.id.device_settings);
        assertEquals(MenuActivity2.class.getName(), nextStarted(activity));
    }
}
