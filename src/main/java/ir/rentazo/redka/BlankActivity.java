/*
 * Stores a debug message and shows the alarm status read for it as a toast. onCreate takes the
 * message id from the launching intent, hands the OK button to ClickDispatcher with code 0, and
 * calls sendAndShowResult at once.
 */
package ir.rentazo.redka;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import listeners.ClickDispatcher;

import app.data.Message;

import alarm.AlarmResult;
import alarm.AlarmStatusReader;

public class BlankActivity extends AppCompatActivity {
    public int messageId = 0;
    public AlarmResult result;

    public final void sendAndShowResult() {
        // An id of 0 means no message yet, so the field's text is lowercased, trimmed and
        // inserted, and the returned id is used.
        if (messageId == 0) {
            String message = ((EditText) findViewById(R.id.editTextMessage)).getText().toString().toLowerCase().trim();
            messageId = Message.insert(getApplicationContext(), 1, "000000", message, "debug");
        }

        result = AlarmStatusReader.readStatus(getApplicationContext(), 1, messageId);
        // The empty-string concatenation shows a null message as the text "null".
        Toast.makeText(this, "" + result.message, Toast.LENGTH_LONG).show();
        // Resetting to 0 makes the next call insert new text from the field.
        messageId = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);

        // Bundle.getInt yields 0 for a missing key, which leads to a fresh insert.
        messageId = getIntent().getExtras().getInt("message_id");

        findViewById(R.id.btnOK).setOnClickListener(new ClickDispatcher(this, 0));
        sendAndShowResult();
    }

}
