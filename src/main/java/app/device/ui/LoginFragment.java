/*
 * Login screen offering a password field and fingerprint sign-in. onCreateView hides the action
 * bar and wires the login button and fingerprint image. startFingerprintAuth opens a dialog, runs
 * through the device checks, creates a keystore-backed AES key, builds a cipher on it and hands
 * that to FingerprintManager together with a FingerprintCallback. The dialog, keystore, cipher and
 * callback are stored in fields so that the cancel button and the callback can reach them later.
 * Both sign-in paths end the same way on success: the login-required flag in AppPrefs is cleared
 * and the hosting activity is finished.
 */
package app.device.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import app.util.AppPrefs;
import ir.rentazo.redka.R;
import listeners.ClickDispatcher;

public class LoginFragment extends Fragment {
	/**
	 * Flags value passed to FingerprintManager.authenticate; zero requests no options.
	 */
	public static final int DEFAULT_FLAG = 0;
	
    /**
     * Created anew on each startFingerprintAuth call; the cancel button cancels it and a
     * successful scan dismisses it.
     */
    public Dialog fingerprintDialog;
    public KeyStore keyStore;
    public Cipher cipher;
    /**
     * Holds the cancellation signal of the running scan; null until a scan has been started.
     */
    public FingerprintCallback authCallback;
    /**
     * Inflated in onCreateView; showError and the callback look up errorText in it, so neither may
     * run before the view exists.
     */
    public View rootView;

    // Starts fingerprint authentication.
    public static void startFingerprintAuth(LoginFragment loginFragment) {
        // Each failed check writes its reason through showError and skips the remaining steps. The
        // dialog is still shown at the end in every case that does not throw, including after an
        // error.
        String message = "";
        loginFragment.fingerprintDialog = new Dialog(loginFragment.getContext());
        loginFragment.fingerprintDialog.setContentView(R.layout.dialog_fingerprint);
        TextView textView = (TextView)loginFragment.fingerprintDialog.findViewById(R.id.btnCancel);
        // Kind 1 makes LoginClickListener cancel this dialog and the scan's CancellationSignal.
        textView.setOnClickListener(new LoginClickListener(loginFragment, 1));

        KeyguardManager keyguardManager = (KeyguardManager) loginFragment.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) loginFragment.getActivity().getSystemService(Context.FINGERPRINT_SERVICE);

        // All the following steps need:
        // - a fingerprint sensor
        // - the permission to use fingerprints
        // - at least one enrolled fingerprint
        // - a secure lock screen
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            message = "Your Device does not have a Fingerprint Sensor";
            loginFragment.showError(message);
        } else {
            // The USE_FINGERPRINT permission is checked here and again just before authenticate is
            // called.
            if (ContextCompat.checkSelfPermission(
                    loginFragment.getContext(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                message = "Fingerprint authentication permission not enabled";
                loginFragment.showError(message);
            } else {
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    message = "Register at least one fingerprint in Settings";
                    loginFragment.showError(message);
                } else {
                    // isKeyguardSecure is true only when a PIN, pattern or password lock screen is
                    // set.
                    if (!keyguardManager.isKeyguardSecure()) {
                        message = "Lock screen security not enabled in Settings";
                        loginFragment.showError(message);
                    } else {
                        try {
                            loginFragment.keyStore = KeyStore.getInstance("AndroidKeyStore");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        KeyGenerator keyGen = null;
                        try {
                            // Any failure to obtain the generator, initialise the key or obtain
                            // the cipher is rethrown as RuntimeException, which escapes this
                            // method before the dialog is shown.
                            keyGen = KeyGenerator.getInstance(
                                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                            throw new RuntimeException(
                                    "Failed to get KeyGenerator instance", e);
                        }

                        try {
                            // The keystore must be loaded before use; null means no load
                            // parameters.
                            loginFragment.keyStore.load(null);
                            // Generating under the same alias on every call replaces any key
                            // already stored under it. Because user authentication is required,
                            // the key only becomes usable once the user authenticates, which ties
                            // it to the CryptoObject passed to authenticate.
                            keyGen.init(new KeyGenParameterSpec.Builder("RentazoMSH",
                                    KeyProperties.PURPOSE_ENCRYPT |
                                            KeyProperties.PURPOSE_DECRYPT)
                                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                    .setUserAuthenticationRequired(true)
                                    .setEncryptionPaddings(
                                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                    .build());
                            keyGen.generateKey();
                        } catch (NoSuchAlgorithmException |
                                InvalidAlgorithmParameterException
                                | CertificateException | IOException exc) {
                            throw new RuntimeException(exc);
                        }

                        try {
                            // The transformation must match the key's spec: the constants join
                            // into AES with CBC blocks and PKCS7 padding.
                            loginFragment.cipher = Cipher.getInstance(
                                    KeyProperties.KEY_ALGORITHM_AES + "/"
                                            + KeyProperties.BLOCK_MODE_CBC + "/"
                                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
                        } catch (NoSuchAlgorithmException |
                                NoSuchPaddingException e) {
                            throw new RuntimeException(
                                    "Failed to get Cipher", e);
                        }

                        // Cleared only when the key has been permanently invalidated, for example
                        // after the enrolled fingerprints or the lock screen change; in that case
                        // no scan starts and no message is shown.
                        boolean keyValid = true;
                        try {
                            loginFragment.keyStore.load(null);
                            SecretKey key = (SecretKey) loginFragment.keyStore.getKey("RentazoMSH",
                                    null);
                            // The key is read back from the keystore by its alias with no
                            // password, rather than kept from generateKey.
                            loginFragment.cipher.init(Cipher.ENCRYPT_MODE, key);
                        } catch (KeyPermanentlyInvalidatedException e) {
                            keyValid = false;
                        } catch (KeyStoreException | CertificateException
                                | UnrecoverableKeyException | IOException
                                | NoSuchAlgorithmException | InvalidKeyException e) {
                            throw new RuntimeException("Failed to init Cipher", e);
                        }

                        if (keyValid) {
                            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(
                                    loginFragment.cipher);

                            // Set the fingerprint authentication callback.
                            loginFragment.authCallback = loginFragment.new FingerprintCallback(loginFragment.getContext());
                            // Needs a new signal on each attempt because a cancelled
                            // CancellationSignal cannot be reset; the cancel button reaches it
                            // through authCallback.
                            loginFragment.authCallback.cancellationSignal = new CancellationSignal();
                            // If this second check were denied, the dialog would still show, with
                            // no scan running and no message.
                            if (ContextCompat.checkSelfPermission(
                                    loginFragment.authCallback.context,
                                    Manifest.permission.USE_FINGERPRINT)
                                    == PackageManager.PERMISSION_GRANTED) {
                                // Results arrive on authCallback; the null Handler makes them
                                // arrive on the main thread.
                                fingerprintManager.authenticate(cryptoObject,
                                        loginFragment.authCallback.cancellationSignal, DEFAULT_FLAG, loginFragment.authCallback,
                                        null);
                            }
                        }
                    }
                }
            }
        }
        // Shown whatever the outcome above, so after a failed check the user sees the dialog and
        // must close it with its cancel button, while the error text sits on the login screen
        // behind it.
        loginFragment.fingerprintDialog.show();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
        // attachToRoot is false because the fragment manager adds the view itself. The hosting
        // activity must be an AppCompatActivity with a support action bar, or the hide call below
        // fails.
        this.rootView = layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);

        ((AppCompatActivity) this.getActivity()).getSupportActionBar().hide();

        ((Button) this.rootView.findViewById(R.id.btnLogin)).
            setOnClickListener(new LoginClickListener(this, 0));
        ((ImageView) this.rootView.findViewById(R.id.imgFingerPrint)).
            setOnClickListener(new ClickDispatcher(this, 4));

        return this.rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes the error line visible before writing the message, so the message shows even if the
     * layout started with the line hidden.
     */
    public final void showError(String msg) {
        TextView errorText = this.rootView.findViewById(R.id.errorText);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(msg);
    }

    /**
     * Receives the results of one fingerprint scan. It is an inner class so it can reach the
     * fragment's rootView, dialog and activity.
     */
    public final class FingerprintCallback
            extends FingerprintManager.AuthenticationCallback {

        /**
         * Context used for the second permission check just before authenticate.
         */
        public Context context;
        /**
         * Set by startFingerprintAuth right after construction and cancelled by the dialog's
         * cancel button.
         */
        public CancellationSignal cancellationSignal;

        public FingerprintCallback(Context context) {
            this.context = context;
        }

        /**
         * Writes the message to the error line first. On success it then clears the login flag,
         * closes the dialog and finishes the activity; otherwise showError also makes the line
         * visible. isSuccess must not be null, because it is unboxed in the test.
         */
        public final void showMessage(String message, Boolean isSuccess) {
            TextView errorText = LoginFragment.this.rootView.findViewById(R.id.errorText);
            errorText.setText(message);
            if (isSuccess) {
                AppPrefs.loginRequired = false;
                LoginFragment.this.fingerprintDialog.dismiss();
                LoginFragment.this.getActivity().finish();
            } else {
                LoginFragment.this.showError(message);
            }
        }

        @Override
        // Called when the fingerprint is recognised.
        public final void onAuthenticationSucceeded(
                FingerprintManager.AuthenticationResult result) {
            this.showMessage("ورود با موفقیت انجام شد", true);
        }

        @Override
        // Called when the fingerprint is not recognised.
        public final void onAuthenticationFailed() {
            // A finger that does not match leaves the scan running, so the user can try again
            // without reopening the dialog.
            this.showMessage("خطا در بازیابی اثر انگشت.", Boolean.FALSE);
        }

        @Override
        // Called on an authentication error.
        public final void onAuthenticationError(int errMsgId,
                                          CharSequence errString) {
            // An error ends the scan, so no further result arrives until startFingerprintAuth runs
            // again; the system's error text is appended after a newline.
            this.showMessage("خطا در بازیابی اثر انگشت\n" + errString, Boolean.FALSE);
        }

        @Override
        // Called with a hint during authentication.
        public final void onAuthenticationHelp(int helpMsgId,
                                         CharSequence helpString) {
            // Help hints, such as a finger moved too fast, are shown with the same failure prefix
            // even though the scan keeps running.
            this.showMessage("خطا در بازیابی اثر انگشت\n" + helpString, Boolean.FALSE);
        }
    }
}
