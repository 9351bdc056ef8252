/*
 * Builds a "*"-joined command from the device record, sends it through the default SmsManager and
 * logs it in the message table. It does no work when the device id is unknown.
 */
package app.util;

import android.content.Context;
import android.telephony.SmsManager;

import app.data.Device;
import app.data.Message;

/**
 * Sends a command to a device by SMS and keeps it as an "out" message of that device.
 */
public final class ChargeService {

    /**
     * The text is the device password, the code and each argument, joined by "*", for example
     * "1234*12*r1*on". Returns false when there is no such device or the SMS can't be sent.
     */
    public static boolean sendCommand(Context context, int deviceId, int code, String... args) {
        Device device = Device.findById(context, deviceId);
        if (device == null) {
            return false;
        }
        StringBuilder text = new StringBuilder(device.password).append('*').append(code);
        for (String arg : args) {
            text.append('*').append(arg);
        }
        try {
            // Sent as one text message to the device's phoneNumber, with no sent or delivery
            // intents, so the only failure seen is an exception thrown here.
            SmsManager.getDefault().sendTextMessage(device.phoneNumber, null, text.toString(), null, null);
        } catch (Exception ex) {
            // Returns before the insert, so only commands that were handed to the SMS manager are
            // logged as "out" messages.
            return false;
        }
        Message.insert(context, deviceId, device.phoneNumber, text.toString(), "out");
        return true;
    }
}
