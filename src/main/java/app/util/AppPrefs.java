package app.util;

import android.content.Context;
import android.content.SharedPreferences;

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
     * The current device id, 1 until a device is picked.
     */
    public static int getSelectedDeviceId() {
        return getPreferences().getInt("DeviceId", 1);
    }

    public static void setSelectedDeviceId(int deviceId) {
        getPreferences().edit().putInt("DeviceId", deviceId).commit();
    }

    public static int getCurrentDeviceId() {
        return getSelectedDeviceId();
    }

    public static int getDeviceId() {
        return getSelectedDeviceId();
    }

    public static int getUserId() {
        return getSelectedDeviceId();
    }
}
