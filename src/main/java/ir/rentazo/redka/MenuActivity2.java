package ir.rentazo.redka;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import e.i_2;

import app.device.ui.MenuFragment;

public class MenuActivity2 extends i_2 {

  /**
   * MenuFragment never gets the class-name key through fragmentTransaction.c. Other fragments get
   * it only when manager.U returns false.
   */
  public final void showFragment(Fragment fragment) {
    String className = fragment.getClass().getName();
    FragmentManager manager = A();
    a_2 fragmentTransaction = new a_2(manager);
    if (!manager.U(className, -1, 0) && !(fragment instanceof MenuFragment))
      fragmentTransaction.c(className);
    fragmentTransaction.f(R.id.fragment_main, fragment);
    fragmentTransaction.d();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_menu2);

    // The activity always opens on a new MenuFragment.
    Fragment currentFragment = new MenuFragment();
    this.showFragment(currentFragment);

  }
}
