/*
 * Parses a stored message for one device into alarm state, saves the parsed fields through
 * DeviceData and returns a result whose message is readable text. Three stages run in order, each
 * only while the result code is still 0: a "system" status message, then a "bypass" zone message,
 * then the inherited StatusReader.readStatus. A stage sets code 1 on success. An exception inside
 * a stage's try block leaves code 0, so the next stage runs. Each stage fetches the message again
 * with Message.findById.
 */
package alarm;

import android.content.Context;

import app.data.DeviceData;
import app.data.Message;
import reader.StatusReader;

public final class AlarmStatusReader extends StatusReader {
    /**
     * Returns code 1 with text for a parsed status or bypass message; otherwise returns whatever
     * StatusReader.readStatus gives for the same arguments.
     */
    public static AlarmResult readStatus(Context context, int deviceId, int messageId) {
        // A new result has code 0, so isSuccess() is true and the first stage always runs.
        AlarmResult result = new AlarmResult();

        // Parse the system status message while nothing has been parsed yet
        if(result.isSuccess()) {
            result = new AlarmResult();
            Message message = Message.findById(context, messageId);
            String messageBody = message.content;

            try {
                // A body shorter than six characters throws here and is caught below, leaving code
                // 0.
                if (messageBody.substring(0, 6).equals("system")) {
                    String[] splitted_string = messageBody.split(":");
                    String[] messageItems;
                    String status = "";
                    String state = "";
                    String armType = "";
                    String user_name = "";
                    String output1 = "";
                    String output2 = "";
                    String output3 = "";
                    String power = "";

                    // Fields 1 to 6 are read below; with fewer than ten colon-separated parts the
                    // whole detail block is skipped and status stays empty, so nothing is stored.
                    if (splitted_string.length >= 10) {
                        messageItems = messageBody.split(":");

                        // Takes characters 1 to 3 of field 1, skipping its first character; e.g.
                        // field " armed" gives "arm" and " halfarm" gives "hal", and anything else
                        // counts as off.
                        String arm_state_str = messageItems[1].substring(1, 4);

                        if (arm_state_str.equals("arm")) {
                            status = "دزدگیر فعال\n\r";
                            state = "on";
                        } else if (arm_state_str.equals("hal")) {
                            status = "دزدگیر نیمه فعال\n\r";
                            state = "half";
                        } else {
                            status = "دزدگیر غیرفعال\n\r";
                            state = "off";
                        }


                        // The arming source is found in field 1 by substring search in the order
                        // sms, call, keypad; a field containing none of these is treated as a
                        // remote.
                        if (messageItems[1].indexOf("sms") != -1) {
                            user_name = messageItems[2];
                            // Keeps field 2 up to its first space; a field with no space gives
                            // indexOf -1, the substring throws and the stage stores nothing.
                            user_name = messageItems[2].substring(0, user_name.indexOf(" "));
                            armType = "sms";
                            status = status + "با اس ام اس\n\r";
                        } else if (messageItems[1].indexOf("call") != -1) {
                            user_name = messageItems[2];
                            user_name = messageItems[2].substring(0, user_name.indexOf(" "));
                            armType = "call";
                            status = status + "با تماس\n\r";
                        } else if (messageItems[1].indexOf("keypad") != -1) {
                            user_name = messageItems[2];
                            user_name = messageItems[2].substring(0, user_name.indexOf(" "));
                            armType = "keypad";
                            status = status + "با کیپد\n\r";
                        } else {
                            status = status + "با ریموت\n\r";
                            user_name = messageItems[2];
                            // For a remote the token is a remote number, e.g. "2", used to look up
                            // the stored name under "remote2name", with a default made of a fixed
                            // prefix plus the number.
                            user_name = messageItems[2].substring(0, user_name.indexOf(" ")).trim();
                            String remoteName = DeviceData.getValue(context, deviceId, "remote" + user_name + "name", "ریموت" + user_name);
                            user_name = remoteName;
                            status = status + user_name + "\n\r";
                            armType = "remote";
                        }

                        // Reads the two characters after the leading one; e.g. " on" gives "on",
                        // while " off" gives "of" and falls to the off branch. Outputs 1 to 3 in
                        // fields 4 to 6 follow the same rule.
                        String power_str = messageItems[3].substring(1, 3);

                        if (power_str.equals("on")) {
                            status = status + "برق وصل\n\r";
                            power = "on";
                        } else {
                            status = status + "برق قطع\n\r";
                            power = "off";
                        }

                        String output1_status_str = messageItems[4].substring(1, 3);

                        if (output1_status_str.equals("on")) {
                            status = status + "خروجی 1 فعال\n\r";
                            output1 = "on";
                        } else {
                            status = status + "خروجی 1 غیر فعال\n\r";
                            output1 = "off";
                        }

                        String output2_status_str = messageItems[5].substring(1, 3);

                        if (output2_status_str.equals("on")) {
                            status = status + "خروجی 2 فعال\n\r";
                            output2 = "on";
                        } else {
                            status = status + "خروجی 2 غیرفعال\n\r";
                            output2 = "off";
                        }

                        String output3_status_str = messageItems[6].substring(1, 3);

                        if (output3_status_str.equals("on")) {
                            status = status + "خروجی 3 فعال\n\r";
                            output3 = "on";
                        } else {
                            status = status + "خروجی 3 غیرفعال\n\r";
                            output3 = "off";
                        }
                    }

                    // These two overrides are checked on the whole body even when the detail block
                    // was skipped, but they are stored only if status is non-empty.
                    if (messageBody.indexOf("keypad-user") != -1) {
                        user_name = "Main User";
                        armType = "keypad";
                    }

                    if (messageBody.indexOf("halfarm") != -1) {
                        state = "half";
                    }

                    // Every value is parsed before the first write, so an exception earlier in the
                    // block stores none of them.
                    if (status.isEmpty() == false) {
                        DeviceData.setValue(context, deviceId, "arm", state);
                        DeviceData.setValue(context, deviceId, "armType", armType);
                        DeviceData.setValue(context, deviceId, "armInfo", user_name);
                        DeviceData.setValue(context, deviceId, "r1", output1);
                        DeviceData.setValue(context, deviceId, "r2", output2);
                        DeviceData.setValue(context, deviceId, "r3", output3);
                        DeviceData.setValue(context, deviceId, "power", power);
                        result.code = 1;
                        result.message = status;
                    }
                }

            } catch (Exception ex) {
                // do nothing
            }

        }

        // Parse a bypass message when the status message gave nothing
        if(result.isSuccess()) {
            // A fresh result replaces the one left by the first stage, whose code was still 0.
            result = new AlarmResult();

            Message message = Message.findById(context, messageId);
            String messageBody = message.content;

            String lin1;
            String status;
            try {
                // Greater than 0, so a body that begins with "bypass" does not match here.
                if (messageBody.indexOf("bypass") > 0) {
                    String[] splitted_string = messageBody.split(":");
                    // Takes the first character of fields 1 to 6; e.g. "zone bypass:1:0:1:1:0:0"
                    // gives 1,0,1,1,0,0. A body with fewer than seven parts, or with an empty
                    // field, throws before any zone is stored.
                    lin1 = splitted_string[1].substring(0, 1);
                    String lin2 = splitted_string[2].substring(0, 1);
                    String lin3 = splitted_string[3].substring(0, 1);
                    String lin4 = splitted_string[4].substring(0, 1);
                    String lin5 = splitted_string[5].substring(0, 1);
                    String lin6 = splitted_string[6].substring(0, 1);
                    DeviceData.setValue(context, deviceId, "Zone1Status", lin1);
                    DeviceData.setValue(context, deviceId, "Zone2Status", lin2);
                    DeviceData.setValue(context, deviceId, "Zone3Status", lin3);
                    DeviceData.setValue(context, deviceId, "Zone4Status", lin4);
                    DeviceData.setValue(context, deviceId, "Zone5Status", lin5);
                    DeviceData.setValue(context, deviceId, "Zone6Status", lin6);
                    // This joins six one-character strings, so status is never empty once reached
                    // and code becomes 1.
                    status = lin1 + lin2 + lin3 + lin4 + lin5 + lin6;
                    if (status.isEmpty() == false) {
                        result.code = 1;
                        result.message = status;
                    }
                }

            } catch (Exception e) {

            }
        }

        // Fall back to the base reader when nothing was parsed here
        if(result.isSuccess()) {
            // Neither stage set code 1, so the parent reader handles the message.
            return StatusReader.readStatus(context, deviceId, messageId);
        }
        return result;
    }
}
