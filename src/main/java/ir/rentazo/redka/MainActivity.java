package ir.rentazo.redka;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import com.google.android.material.navigation.NavigationView;

import e.c_2;
import e.i_2;

import g.d;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import app.data.Device;

import app.device.ui.DeviceFormFragment;
import app.device.ui.DeviceFragment;

import prefs.AppPrefs;

public class MainActivity extends i_2 implements NavigationView.a_2 {

  public DrawerLayout drawerLayout;
  public NavigationView navigationView;

  public MainActivity() {
    new Stack<Integer>();
  }

  /**
   * Reads "lang" with "fa" as the default, and sets both the JVM default locale and the base
   * context's resource configuration.
   */
  public final void applyLocale() {
    // Assigned before the first AppPrefs read in this activity.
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
    // Runs before setContentView, so the layout inflates with the chosen locale's resources.
    applyLocale();
    setContentView(R.layout.activity_main);
    AppPrefs.context = getApplicationContext();

    // StartupActivity is launched on every create. This activity keeps setting itself up
    // underneath it.
    Intent intent = new Intent(this, StartupActivity.class);
    intent.putExtra("Fragment", "Login");
    startActivity(intent);

    Toolbar toolbar = findViewById(R.id.toolbar);
    C().v(toolbar);
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    c_2 toggle = new c_2(this, drawer, toolbar);
    // The list in drawer.v is created on first use before the toggle is added to it.
    if (drawer.v == null) {
      drawer.v = new ArrayList<>();
    }
    drawer.v.add(toggle);
    toggle.e(toggle.b.n() ? 1.0f : 0.0f);
    d indicator = toggle.c;
    int descriptionRes = toggle.b.n() ? toggle.e_4 : toggle.d;
    if (!toggle.f && !toggle.a.b()) {
      Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
      toggle.f = true;
    }
    toggle.a.c(indicator, descriptionRes);

    drawerLayout = drawer;
    NavigationView navigationView = findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);
    this.navigationView = navigationView;

    Fragment currentFragment;
    // With no stored devices the form fragment opens instead of the device list.
    if (Device.count(this) > 0) {
      currentFragment = new DeviceFragment();
    } else {
      currentFragment = new DeviceFormFragment();
    }
    showFragment(currentFragment);

    refreshDeviceMenu();

    // Request codes 1 and 2 come back to onRequestPermissionsResult, which only passes them to the
    // superclass.
    requestPermissionIfNeeded(permission.SEND_SMS, 1);
    requestPermissionIfNeeded(permission.RECEIVE_SMS, 2);
  }

  /**
   * Does nothing when the permission is already granted. Both branches below send the same
   * request.
   */
  public final void requestPermissionIfNeeded(String permission, Integer permissionCode) {
    boolean permissionGranted = z.a_2.a(this, permission) == PackageManager.PERMISSION_GRANTED;
    if (!permissionGranted) {
      int compatValue = y.a_2.b;
      // Should we show an explanation?
      if (Build.VERSION.SDK_INT >= 23 ? y.a_2.c_2.c(this, permission) : false) {
        y.a_2.c(this, new String[]{permission}, permissionCode);
      } else {
        // No explanation needed, we can request the permission.
        y.a_2.c(this, new String[]{permission}, permissionCode);
      }
    }
  }

  @Override
  public final void onBackPressed() {
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    if (drawer.n()) {
      drawer.b();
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
   * The class name is the key given to both manager.U and fragmentTransaction.c, and a
   * DeviceFragment never takes that branch.
   */
  public final void showFragment(Fragment fragment) {
    String className = fragment.getClass().getName();
    FragmentManager manager = A();
    a_2 fragmentTransaction = new a_2(manager);
    if (!manager.U(className, -1, 0) && !(fragment instanceof DeviceFragment)) {
      manager.T();
      fragmentTransaction.c(className);
    }
    fragmentTransaction.f(R.id.nav_host_fragment, fragment);
    fragmentTransaction.d();

    // Runs after each fragment change, so the locale, login check and device menu are refreshed
    // each time.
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

  public final void refreshDeviceMenu() {
    List<Device> allDevices = Device.findAll(this);

    // The devices submenu must stay at index 5 of the navigation menu. getSubMenu returns null for
    // an item that has none.
    MenuItem devicesMenuItem = navigationView.getMenu().getItem(5);
    Menu devicesMenu = devicesMenuItem.getSubMenu();
    // Cleared first, so repeated refreshes rebuild the submenu instead of adding duplicates.
    devicesMenu.clear();
    int deviceCounter = 0;
    for (Device device : allDevices) {
      // Only devices with status 1 are listed. The item id is the device id.
      if (device.status == 1) {
        int id = device.id;
        MenuItem deviceMenuItem = devicesMenu.add(R.id.menu_group_software, id, Menu.NONE, device.name);

        // The null check is needed because a switch on a null String throws NullPointerException.
        // An unknown icon name leaves the item without an icon.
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

    // A disabled placeholder with id 0 stands in when no device has status 1.
    if (deviceCounter == 0) {
      MenuItem deviceMenuItemNone = devicesMenu.add(R.id.menu_group_software, 0, Menu.NONE, R.string.NoDeviceRegistered);
      deviceMenuItemNone.setEnabled(false);
    }
  }

  @Override
  public final void onResume() {
    // Runs each time the activity returns, so a changed "lang" pref or device list shows without
    // recreating it.
    super.onResume();
    applyLocale();
    AppPrefs.checkLogin();
    refreshDeviceMenu();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Any other item falls through to the superclass.
    if (id == R.id.device_settings) {
      Intent intent = new Intent(this, MenuActivity2.class);
      startActivity(intent);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
