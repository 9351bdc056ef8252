/*
 * Checks the login and splash paths of StartupActivity, which start() opens with the Login
 * fragment extra. prefs() points AppPrefs at the test application and marks login as due before
 * each test, because the tests change both. The login cases type into the password field and click
 * the button, and a success finishes the activity.
 */
package ir.rentazo.redka;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import app.device.ui.FinishActivityTask;
import app.device.ui.LogoFragment;
import app.util.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void prefs() {
        AppPrefs.context = RuntimeEnvironment.getApplication();
        AppPrefs.loginRequired = true;
    }

    private static StartupActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartupActivity.class).putExtra("Fragment", "Login");
        return Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
    }

    private static void login(StartupActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void onlyTheStoredPasswordClosesTheLogin() {
        StartupActivity activity = start();
        // The login screen hides the action bar.
        assertFalse(activity.getSupportActionBar().isShowing());
        login(activity, "9");
        TextView error = activity.findViewById(R.id.errorText);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("کلمه عبور نادرست است", error.getText().toString());
        assertFalse(activity.isFinishing());

        // With no LoginPassword stored, 1 is accepted. Success finishes the activity, and
        // checkLogin then reports no login due.
        login(activity, "1");
        assertTrue(activity.isFinishing());
        assertFalse(AppPrefs.checkLogin());

        // commit() writes the new password at once. The due flag is set again by hand so the next
        // start shows the login, and after that only 4321 is accepted.
        AppPrefs.getPreferences().edit().putString("LoginPassword", "4321").commit();
        AppPrefs.loginRequired = true;
        activity = start();
        login(activity, "1");
        assertFalse(activity.isFinishing());
        login(activity, "4321");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fingerprintShowsThatThereIsNoSensorAndCancels() {
        StartupActivity activity = start();
        // In the test environment the fingerprint check finds no sensor, so the prompt dialog
        // opens with the no-sensor message. Cancel closes the dialog and leaves the login open.
        activity.findViewById(R.id.imgFingerPrint).performClick();
        assertEquals("Your Device does not have a Fingerprint Sensor", ((TextView) activity.findViewById(R.id.errorText)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        // A device without a fingerprint service says the same.
        activity = start();
        // The system service is held by the ContextImpl at the end of the wrapper chain, so every
        // ContextWrapper is unwrapped before its shadow can remove the service.
        Context base = activity.getBaseContext();
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        ((ShadowContextImpl) Shadow.extract(base)).removeSystemService(Context.FINGERPRINT_SERVICE);
        activity.findViewById(R.id.imgFingerPrint).performClick();
        assertEquals("Your Device does not have a Fingerprint Sensor", ((TextView) activity.findViewById(R.id.errorText)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void splashClosesAfterItsTimer() {
        // With login not due, the activity shows LogoFragment instead of the login.
        AppPrefs.loginRequired = false;
        // Real view animations advance only as the screen draws, so the endless fade does not
        // hold the test.
        ShadowView.setUseRealViewAnimations(true);
        StartupActivity activity = start();
        ShadowView.setUseRealViewAnimations(false);
        assertTrue(activity.currentFragment instanceof LogoFragment);
        assertFalse(activity.isFinishing());
        // The finish task is run directly rather than waiting for its delay, and running it
        // finishes the activity.
        new FinishActivityTask((LogoFragment) activity.currentFragment).run();
        assertTrue(activity.isFinishing());
    }
}
