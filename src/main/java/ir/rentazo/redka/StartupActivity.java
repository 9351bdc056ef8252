/*
 * Launched by MainActivity, it places one fragment in its fragment_main container.
 * AppPrefs.checkLogin decides which one: true gives LoginFragment and false gives LogoFragment.
 * The transaction is not added to the back stack.
 */
package ir.rentazo.redka;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import app.device.ui.LoginFragment;
import app.device.ui.LogoFragment;

import app.util.AppPrefs;

public class StartupActivity extends AppCompatActivity {

    /**
     * Holds the fragment chosen in onCreate.
     */
    public Fragment currentFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);

        if (AppPrefs.checkLogin()) {
            currentFragment = new LoginFragment();
        } else {
            currentFragment = new LogoFragment();
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_main, currentFragment);
        fragmentTransaction.commit();

    }

    }
