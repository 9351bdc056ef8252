/*
 * Static preference helpers that go through the holder's own context field, which must be assigned
 * before any call.
 */
package app.util;

import android.content.Context;

/**
 * Reads and writes the same "setting" preferences as AppPrefs, through its own context.
 */
public final class AppContextHolder {

    public static Context context;

    public static int getDeviceId() {
        // Uses this holder's context instead of AppPrefs.context, but falls back to an existing
        // device in the same way.
        return AppPrefs.getCurrentDeviceId(context);
    }

    public static String getString(String key, String def) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString(key, def);
    }

    public static void setPref(String key, String value) {
        // commit() writes synchronously, so the value is stored by the time setPref returns.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void setSignalLevel(float level) {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putFloat("SignalLevel", level).commit();
    }
}
