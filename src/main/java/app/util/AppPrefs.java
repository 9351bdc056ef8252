/*
 * Static access to the app's "setting" SharedPreferences through a context field that must be set
 * before use. Also holds the login flag and picks the current device id, falling back to a device
 * that still exists.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import app.data.Device;

/**
 * The app's "setting" preferences, read through the context that the activities assign first.
 */
public final class AppPrefs {

    public static Context context;

    /**
     * True until a login succeeds, so every start shows the login screen until then.
     */
    public static boolean loginRequired = true;

    public static SharedPreferences getPreferences() {
        // Fails on a null context, so every reader here depends on the static context having been
        // assigned first.
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    /**
     * Tells whether the login screen is due.
     */
    public static boolean checkLogin() {
        return loginRequired;
    }

    /**
     * The current device id: the stored one while that device exists, else the first stored
     * device's id, and 1 when no device is stored.
     */
    public static int getCurrentDeviceId(Context context) {
        // Defaults to 1 when no DeviceId was ever saved, and the existence check below still
        // applies to that default.
        int deviceId = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("DeviceId", 1);
        if (Device.findById(context, deviceId) == null) {
            List<Device> devices = Device.findAll(context);
            if (!devices.isEmpty()) {
                // For example, if the stored id 5 no longer exists and findAll lists ids 2 and 7
                // in that order, the result is 2.
                deviceId = devices.get(0).id;
            }
        }
        // The fallback id is only returned, never written back, so every call repeats the lookup
        // until setCurrentDeviceId stores an id.
        return deviceId;
    }

    public static void setCurrentDeviceId(int deviceId) {
        getPreferences().edit().putInt("DeviceId", deviceId).commit();
    }

    public static int getCurrentDeviceId() {
        return getCurrentDeviceId(context);
    }
}
