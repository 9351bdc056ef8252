package ir.rentazo.redka;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import e.i_2;

import app.device.ui.LoginFragment;
import app.device.ui.LogoFragment;

import prefs.AppPrefs;

public class StartupActivity extends i_2 {

    public Fragment currentFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);

        // Decided again on every create: LoginFragment when checkLogin is true, otherwise
        // LogoFragment. The fragment replaces fragment_main and takes no class-name key.
        if (AppPrefs.checkLogin()) {
            currentFragment = new LoginFragment();
        } else {
            currentFragment = new LogoFragment();
        }

        FragmentManager manager = A();
        a_2 fragmentTransaction = new a_2(manager);
        fragmentTransaction.f(R.id.fragment_main, currentFragment);
        fragmentTransaction.d();

    }

    }
