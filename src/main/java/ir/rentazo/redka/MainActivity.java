/*
 * Main screen holding a toolbar, a navigation drawer, a fragment container and a drawer submenu of
 * devices. onCreate applies the saved language, launches StartupActivity with a Login extra and
 * sets up the drawer. It then shows the device panel if any device exists, or the new-device form
 * otherwise, fills the device submenu and requests the SMS permissions. showFragment and onResume
 * each reapply the locale, call AppPrefs.checkLogin and rebuild the submenu, so the menu follows
 * changes to the stored devices.
 */
package ir.rentazo.redka;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Locale;

import app.data.Device;

import app.device.ui.DeviceFormFragment;
import app.device.ui.DeviceFragment;
import app.device.ui.DeviceListFragment;

import app.util.AppPrefs;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

  /**
   * Kept so that onNavigationItemSelected can close the drawer.
   */
  public DrawerLayout drawerLayout;
  /**
   * Needed by refreshDeviceMenu, so it must be assigned before the first showFragment or refresh
   * call.
   */
  public NavigationView navigationView;

  /**
   * AppPrefs.context is set first because the language read depends on it; the default is "fa".
   * Locale.setDefault changes the process-wide default, and the new configuration updates the base
   * context's resources.
   */
  public final void applyLocale() {
    AppPrefs.context = getApplicationContext();
    String lang = AppPrefs.getString("lang", "fa");

    Locale locale = new Locale(lang);
    Locale.setDefault(locale);
    Configuration config = new Configuration();
    config.setLocale(locale);
    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
  }

  public void btnDebugClick(View view) {
  }

  public void btnClick(View view) {
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Applied before setContentView so that the layout inflates with the chosen language's
    // resources.
    applyLocale();
    setContentView(R.layout.activity_main);
    AppPrefs.context = getApplicationContext();

    // StartupActivity opens on top of this screen each time the activity is created.
    Intent intent = new Intent(this, StartupActivity.class);
    intent.putExtra("Fragment", "Login");
    startActivity(intent);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawer.addDrawerListener(toggle);
    // Matches the toolbar's drawer icon to the drawer's current open or closed state.
    toggle.syncState();

    drawerLayout = drawer;
    NavigationView navigationView = findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);
    // The device icons keep their own colours.
    navigationView.setItemIconTintList(null);
    this.navigationView = navigationView;

    Fragment currentFragment;
    // With no stored devices, the user lands on the form for adding one.
    if (Device.count(this) > 0) {
      currentFragment = new DeviceFragment();
    } else {
      currentFragment = new DeviceFormFragment();
    }
    showFragment(currentFragment);

    refreshDeviceMenu();

    // Request codes 1 and 2; onRequestPermissionsResult only passes the results to super.
    requestPermissionIfNeeded(permission.SEND_SMS, 1);
    requestPermissionIfNeeded(permission.RECEIVE_SMS, 2);
  }

  /**
   * Does nothing if the permission is held. Otherwise both branches make the same request, and
   * below API M the rationale check counts as false.
   */
  public final void requestPermissionIfNeeded(String permission, Integer permissionCode) {
    boolean permissionGranted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    if (!permissionGranted) {
      // Should we show an explanation?
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ActivityCompat.shouldShowRequestPermissionRationale(this, permission) : false) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, permissionCode);
      } else {
        // No explanation needed, we can request the permission.
        ActivityCompat.requestPermissions(this, new String[]{permission}, permissionCode);
      }
    }
  }

  @Override
  public final void onBackPressed() {
    // Back first closes an open drawer and only then goes back.
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  /**
   * The class name is the key given to both popBackStackImmediate and addToBackStack, and a
   * DeviceFragment never takes that branch.
   */
  public final void showFragment(Fragment fragment) {
    String className = fragment.getClass().getName();
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = manager.beginTransaction();
    // With flags 0, popBackStackImmediate pops down to an existing entry with this name and
    // returns true, and then no new entry is added. For example, showing DeviceListFragment, then
    // DeviceFormFragment, then DeviceListFragment again pops the form's entry.
    if (!manager.popBackStackImmediate(className, 0) && !(fragment instanceof DeviceFragment)) {
      // Runs any still-queued transactions before this one is recorded.
      manager.executePendingTransactions();
      fragmentTransaction.addToBackStack(className);
    }
    fragmentTransaction.replace(R.id.nav_host_fragment, fragment);
    fragmentTransaction.commit();

    // The locale, login check and device submenu are refreshed after every fragment change.
    applyLocale();
    AppPrefs.checkLogin();
    refreshDeviceMenu();
  }

  @Override
  public final void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Rebuilds the devices submenu from all stored devices and lists only those with status 1. Each
   * item's id is the device id, so selecting it can set the current device. For example, with two
   * devices of status 1 and 0, one item is listed and the counter ends at 1, so no placeholder is
   * added.
   */
  public final void refreshDeviceMenu() {
    List<Device> allDevices = Device.findAll(this);

    // Index 5 assumes the drawer menu has at least six items and that the sixth has a submenu.
    MenuItem devicesMenuItem = navigationView.getMenu().getItem(5);
    Menu devicesMenu = devicesMenuItem.getSubMenu();
    // Clearing first keeps repeated refreshes from duplicating items.
    devicesMenu.clear();
    int deviceCounter = 0;
    for (Device device : allDevices) {
      if (device.status == 1) {
        int id = device.id;
        MenuItem deviceMenuItem = devicesMenu.add(R.id.menu_group_software, id, Menu.NONE, device.name);

        // The null guard is needed because a switch on a null String throws; unknown names leave
        // the item with no icon.
        if (device.icon != null) {
          switch (device.icon) {
            case "villa":
              deviceMenuItem.setIcon(R.drawable.ic_villa);
              break;

            case "factory":
              deviceMenuItem.setIcon(R.drawable.ic_factory);
              break;

            case "home":
              deviceMenuItem.setIcon(R.drawable.ic_home);
              break;

            case "office":
              deviceMenuItem.setIcon(R.drawable.ic_office);
              break;

            case "store":
              deviceMenuItem.setIcon(R.drawable.ic_store);
              break;

          }

        }
        deviceCounter++;
      }
    }

    if (deviceCounter == 0) {
      // The placeholder is disabled, so it cannot trigger the device branch of
      // onNavigationItemSelected.
      MenuItem deviceMenuItemNone = devicesMenu.add(R.id.menu_group_software, 0, Menu.NONE, R.string.NoDeviceRegistered);
      deviceMenuItemNone.setEnabled(false);
    }
  }

  @Override
  public final void onResume() {
    // Rebuilds the submenu when returning from other activities, such as the startup or settings
    // screens.
    super.onResume();
    applyLocale();
    AppPrefs.checkLogin();
    refreshDeviceMenu();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.device_settings) {
      // The options menu's device settings item opens the same screen as the drawer's device
      // settings item.
      Intent intent = new Intent(this, MenuActivity2.class);
      startActivity(intent);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Drawer items 0-4 open the device list, a new device form, the messages, the app settings and
   * the device settings. A device of the submenu becomes the current device and its panel opens.
   */
  @Override
  public final boolean onNavigationItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The group check runs first, so a device item is handled as a device whatever its id.
    if (item.getGroupId() == R.id.menu_group_software) {
      AppPrefs.setCurrentDeviceId(id);
      showFragment(new DeviceFragment());
    } else if (id == R.id.nav_devices) {
      showFragment(new DeviceListFragment());
    } else if (id == R.id.nav_new_device) {
      showFragment(new DeviceFormFragment());
    } else if (id == R.id.nav_messages) {
      startActivity(new Intent(this, MessageActivity.class));
    } else if (id == R.id.nav_settings) {
      startActivity(new Intent(this, MenuActivity.class));
    } else if (id == R.id.nav_device_settings) {
      startActivity(new Intent(this, MenuActivity2.class));
    }
    // The drawer closes after every selection, and returning true marks the item as selected.
    drawerLayout.closeDrawer(GravityCompat.START);
    return true;
  }
}
