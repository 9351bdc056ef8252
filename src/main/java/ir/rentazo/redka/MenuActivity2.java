/*
 * Hosts fragments in the fragment_main container, starting with MenuFragment. showFragment
 * replaces the container's content and names each back-stack entry after the fragment's class, so
 * showing a fragment again pops back to its entry instead of stacking a copy.
 */
package ir.rentazo.redka;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import app.device.ui.MenuFragment;

public class MenuActivity2 extends AppCompatActivity {

  /**
   * MenuFragment never gets the class-name key through addToBackStack. Other fragments get it
   * only when popBackStackImmediate returns false.
   */
  public final void showFragment(Fragment fragment) {
    String className = fragment.getClass().getName();
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = manager.beginTransaction();
    // Because MenuFragment is never added to the back stack, pressing back on it with an empty
    // stack finishes the activity.
    if (!manager.popBackStackImmediate(className, 0) && !(fragment instanceof MenuFragment))
      fragmentTransaction.addToBackStack(className);
    fragmentTransaction.replace(R.id.fragment_main, fragment);
    fragmentTransaction.commit();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_menu2);

    Fragment currentFragment = new MenuFragment();
    this.showFragment(currentFragment);

  }
}
