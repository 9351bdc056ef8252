/*
 * Receives incoming SMS broadcasts, joins the message parts and looks up the sending device by its
 * normalised phone number. Texts from unknown numbers are dropped, and any failure while reading
 * them shows an "Error" toast. Known texts are stored as incoming messages, then passed on by
 * device model. For a400 devices the stored message goes to the status reader. For a500 devices a
 * "system:" status report is parsed into stored device fields. Other a500 replies go to the result
 * handler.
 */
package ir.rentazo.redka.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

import handler.ResultHandler;

import app.data.Device;
import app.data.DeviceData;
import app.data.Message;

import alarm.AlarmResult;
import alarm.AlarmStatusReader;

public class SmsReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            SmsMessage[] msgs = null;
            String messageContent = "";
            if (bundle != null) {
                // "pdus" holds one raw PDU per part of a long message.
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                for (int i = 0; i < msgs.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    // Part bodies are joined in order, so a split message is parsed as one text.
                    messageContent += msgs[i].getMessageBody();
                }
                // Lowercasing lets match compare against lowercase words such as "system", "arm"
                // and "on" whatever case the device sends.
                messageContent = messageContent.trim().toLowerCase();
                String from = msgs[0].getOriginatingAddress();
                // Keeps the last ten digits behind a leading zero, so "+989121234567" (13 chars)
                // becomes "09121234567" and matches a locally stored number; shorter senders are
                // looked up unchanged.
                if (from.length() >= 10) from = "0" + from.substring(from.length() - 10);
                Device device = Device.findByNumber(context, from);
                if (device != null) {
                    handleSms(context, device.id, from, messageContent);
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks the device up again by id, stores the text with direction "in" and uses the new
     * message id for all later handling; models other than a400 and a500 are only stored.
     */
    public final void handleSms(Context context, int deviceId, String from, String messageContent) {
        Device device = Device.findById(context, deviceId);
        int messageId = Message.insert(context, deviceId, from, messageContent, "in");
        switch (device.model) {
            case "a400":
                AlarmStatusReader.readStatus(context, deviceId, messageId);
                break;
            case "a500":
                AlarmResult result = new AlarmResult();
                if (result.isSuccess()) {
                    result = new AlarmResult();
                    // The body is read back from the stored message rather than taken from the
                    // messageContent argument.
                    String messageBody = Message.findById(context, messageId).content;
                    String sms = match(context, messageBody, deviceId);
                    if (!sms.isEmpty()) {
                        result.code = 1;
                        result.message = sms;
                    }
                }
                // The code and summary are set only when match returned text, so the result
                // handler runs only for an a500 reply that is not a status report.
                if (result.isSuccess()) {
                    ResultHandler.handle(context, deviceId, messageId);
                }
                break;

        }
    }

    // Parses an a500 "system:..." status report, stores its fields and returns the readable summary
    private String match(Context context, String message, int deviceId) {
        String sms = "";
        try {
            // Checked before any field is read; a text shorter than six characters makes substring
            // throw, which the catch turns into an empty result.
            if (message.substring(0, 6).equals("system") && message.split(":").length == 10) {
                String arm = "";
                String output2 = "";
                String armType = "keypad";
                String armInfo = "Main User";
                String arm_msg = "";
                String arr[] = message.split(":");
                // Field 1 is read from its second character, so for an example value " arm sms"
                // the checked word is "arm".
                if (arr[1].substring(1, 4).equals("arm")) {
                    arm = "on";
                    arm_msg = "دزدگیر فعال\n\r";
                } else if (arr[1].substring(1, 4).equals("hal")) {
                    arm = "half";
                    arm_msg = "دزدگیر نیمه فعال\n\r";
                } else {
                    arm = "off";
                    arm_msg = "دزدگیر غیرفعال\n\r";
                }
                // The arm source is tested in the order sms, call, keypad, and anything else
                // counts as a remote.
                if (arr[1].indexOf("sms") != -1) {
                    armType = "sms";
                    arm_msg += "با اس ام اس\n\r";
                    // The user is the text of field 2 up to its first space; if there is no space,
                    // substring throws and the whole report is ignored.
                    armInfo = arr[2].substring(0, arr[2].indexOf(" "));
                } else if (arr[1].indexOf("call") != -1) {
                    armType = "call";
                    arm_msg += "با تماس\n\r";
                    armInfo = arr[2].substring(0, arr[2].indexOf(" "));
                } else if (arr[1].indexOf("keypad") != -1) {
                    armType = "keypad";
                    arm_msg += "با کیپد\n\r";
                    armInfo = arr[2].substring(0, arr[2].indexOf(" "));
                } else {
                    armType = "remote";
                    arm_msg += "با ریموت\n\r";
                    armInfo = arr[2].substring(0, arr[2].indexOf(" ")).trim();
                    // The remote number is replaced by the name stored for it under
                    // "remote<n>name", falling back to a default label plus the number.
                    armInfo = DeviceData.getValue(context, deviceId, "remote" + armInfo + "name", "ریموت" + armInfo);
                    arm_msg += armInfo + "\n\r";
                }
                String power = "";
                // Fields 3 to 6 each count as on only when their second and third characters are
                // "on"; anything else counts as off.
                if (arr[3].substring(1, 3).equals("on")) {
                    power = "on";
                    arm_msg += "برق وصل\n\r";
                } else {
                    power = "off";
                    arm_msg += "برق قطع\n\r";
                }
                String line = "";
                if (arr[4].substring(1, 3).equals("on")) {
                    line = "on";
                    arm_msg += "خط تلفن وصل\n\r";
                } else {
                    line = "off";
                    arm_msg += "خط تلفن قطع\n\r";
                }

                String r1 = "";
                if (arr[5].substring(1, 3).equals("on")) {
                    r1 = "on";
                    arm_msg += "خروجی 1 فعال\n\r";
                } else {
                    r1 = "off";
                    arm_msg += "خروجی 1 غیر فعال\n\r";
                }
                if (arr[6].substring(1, 3).equals("on")) {
                    output2 = "on";
                    arm_msg += "خروجی 2 فعال\n\r";
                } else {
                    output2 = "off";
                    arm_msg += "خروجی 2 غیرفعال\n\r";
                }

                // These whole-message checks run after the field parsing and override only the
                // stored values, not the summary text already built.
                if (message.indexOf("keypad-user") != -1) {
                    armType = "keypad";
                    armInfo = "Main User";
                }
                if (message.indexOf("halfarm") != -1) {
                    arm = "half";
                }

                if (!arm_msg.isEmpty()) {
                    // Nothing is stored until every field has parsed, so a report that fails part
                    // way leaves the device's previous values in place.
                    DeviceData.setValue(context, deviceId, "arm", arm);
                    DeviceData.setValue(context, deviceId, "armType", armType);
                    DeviceData.setValue(context, deviceId, "armInfo", armInfo);
                    DeviceData.setValue(context, deviceId, "r1", r1);
                    DeviceData.setValue(context, deviceId, "r2", output2);
                    DeviceData.setValue(context, deviceId, "power", power);
                    DeviceData.setValue(context, deviceId, "line", line);
                    sms = arm_msg;
                }
            }
        } catch (Exception e) {
        }
        // Empty unless a full status report was parsed, which is how handleSms tells reports from
        // other replies.
        return sms;
    }
}
