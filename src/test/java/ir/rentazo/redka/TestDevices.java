/*
 * Builds fixtures for the Robolectric tests without going through the UI. add writes a device row
 * straight into mDevice through DatabaseHelper and then records it as the current device in
 * AppPrefs. sms encodes a message into a single PDU byte by byte, so the app's receiver decodes it
 * as it would a message from the network. shown and click run the main looper so fragment
 * transactions and click effects have settled before the caller looks at them. assertStopped
 * checks that a Timer has been cancelled by trying to schedule on it.
 */
package ir.rentazo.redka;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

import app.data.DatabaseHelper;
import app.util.AppPrefs;

import static org.junit.Assert.assertThrows;

/**
 * Test data: devices stored as the new-device form stores them, SMS_RECEIVED intents with real
 * GSM PDUs, and the fragment an activity shows.
 */
final class TestDevices {

    /** Stores a device with password 1234 and status 1, and makes it the current device. */
    static int add(String name, String model, String number) {
        // Each call opens its own writable handle and closes it once the row is inserted.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        // number1 receives the same number as number.
        values.put("number1", number);
        values.put("password", "1234");
        values.put("status", 1);
        values.put("model", model);
        values.put("icon", "villa");
        values.put("simcard_id", 1);
        // SQLiteDatabase.insert returns the new row id as a long, or -1 on failure, and that value
        // is narrowed to int.
        int id = (int) db.insert("mDevice", null, values);
        db.close();
        // AppPrefs is given the application context before the current device id is written
        // through it.
        AppPrefs.context = RuntimeEnvironment.getApplication();
        AppPrefs.setCurrentDeviceId(id);
        return id;
    }

    /** An SMS_RECEIVED intent with one SMS-DELIVER PDU, UCS-2 text, from an international number. */
    static Intent sms(String from, String body) {
        // The digit count, without '+', is written as the address length in semi-octets.
        String digits = from.replace("+", "");
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // The size is 4 header bytes, plus the address digits packed two per byte and rounded up,
        // plus 10 bytes for protocol id, coding scheme, seven timestamp bytes and the length byte,
        // plus the text. For "+989121111111" and body "sys": 4 + 6 + 10 + 6 = 26.
        byte[] pdu = new byte[4 + (digits.length() + 1) / 2 + 10 + text.length];
        int i = 0;
        pdu[i++] = 0;                        // no SMSC address
        pdu[i++] = 0x04;                     // SMS-DELIVER
        pdu[i++] = (byte) digits.length();
        pdu[i++] = (byte) 0x91;              // international number
        // Digits are packed in swapped pairs, the first digit in the low nibble, so "98" becomes
        // 0x89. An odd count fills the last high nibble with 0xF.
        for (int d = 0; d < digits.length(); d += 2) {
            int low = digits.charAt(d) - '0';
            int high = d + 1 < digits.length() ? digits.charAt(d + 1) - '0' : 0xF;
            pdu[i++] = (byte) (high << 4 | low);
        }
        pdu[i++] = 0;                        // protocol id
        pdu[i++] = 0x08;                     // UCS-2
        for (int t = 0; t < 7; t++) {
            pdu[i++] = 0x11;                 // time stamp
        }
        // The length byte counts UTF-16 bytes, two per character of the body.
        pdu[i++] = (byte) text.length;
        System.arraycopy(text, 0, pdu, i, text.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The receiver reads the "pdus" array and its "format" tag. Only one PDU is sent.
        intent.putExtra("pdus", new Object[]{pdu});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    static Fragment shown(FragmentActivity activity, int containerId) {
        // Pending fragment transactions are committed before the container is looked up.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A cancelled Timer refuses new tasks. */
    static void assertStopped(Timer timer) {
        // Timer.schedule throws IllegalStateException once the timer is cancelled. The long delay
        // keeps a live timer from running the empty task during the test.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 60000));
    }
}
