/*
 * Reads one stored message by id, splits it into name=value pairs and routes the known names to
 * the device values or the charge preferences. It reports in an AlarmResult what was stored.
 */
package reader;

import android.content.Context;

import java.sql.Timestamp;

import alarm.AlarmResult;
import app.data.DeviceData;
import app.data.Message;

/**
 * Base reader for the device replies that the status and bypass readers leave: each line of the
 * message reads "name=value". Known names are stored as device values (signal, secret, language,
 * ma, z1-z6, and sa0-sa9, ga0-ga9, la0-la9 with the date in phonedate); "charge" and "credit" go
 * to the ChargeTXT and ChargeDate preferences.
 */
public class StatusReader {

    public static AlarmResult readStatus(Context context, int deviceId, int messageId) {
        AlarmResult result = new AlarmResult();
        Message message = Message.findById(context, messageId);
        // A missing message, or one without content, returns the result as constructed, just as a
        // message with no known names does.
        if (message == null || message.content == null) {
            return result;
        }
        // One timestamp for the whole message, so every value from it shares the same ChargeDate
        // or PhoneDate.
        String date = new Timestamp(System.currentTimeMillis()).toString();
        String stored = "";
        // Splits also on ';', and runs of separators give no empty pieces in between. For example,
        // "signal=5;z1=on" gives two pairs.
        for (String line : message.content.split("[\\r\\n;]+")) {
            int sep = line.indexOf('=');
            // Skips lines without '=' (-1) and lines with an empty name (0).
            if (sep < 1) {
                continue;
            }
            // Names are lower-cased, so "Signal=5" is stored as "signal"; values keep their case.
            String name = line.substring(0, sep).trim().toLowerCase();
            String value = line.substring(sep + 1).trim();
            if (name.equals("charge") || name.equals("credit")) {
                context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                        .putString("ChargeTXT", value).putString("ChargeDate", date).commit();
            } else if (name.matches("signal|secret|language|ma|z[1-6]")) {
                // matches() must fit the whole name, so names such as "z7" or "signal2" fall
                // through to the skip below.
                DeviceData.setValue(context, deviceId, name, value);
            } else if (name.matches("[sgl]a[0-9]")) {
                DeviceData.setValue(context, deviceId, name, value);
                DeviceData.setValue(context, deviceId, "PhoneDate", date);
            } else {
                continue;
            }
            // Only stored pairs reach the result, one per line, for example "signal=5\nz1=on\n".
            stored += name + "=" + value + "\n";
        }
        if (!stored.isEmpty()) {
            result.code = 1;
            result.message = stored;
        }
        return result;
    }
}
