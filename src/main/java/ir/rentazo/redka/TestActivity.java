/*
 * Test screen that wires four buttons to listeners given this activity and a code. Buttons 1 and 3
 * use TestNavigationListener with codes 0 and 1, and buttons 2 and 4 use SettingsClickListener
 * with codes 0 and 1.
 */
package ir.rentazo.redka;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import listeners.SettingsClickListener;
import listeners.TestNavigationListener;

public class TestActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        Button button1 = findViewById(R.id.button1);
        button1.setOnClickListener(new TestNavigationListener(this, 0));

        Button button2 = findViewById(R.id.button2);
        button2.setOnClickListener(new SettingsClickListener(this, 0));

        Button button3 = findViewById(R.id.button3);
        button3.setOnClickListener(new TestNavigationListener(this, 1));

        Button button4 = findViewById(R.id.button4);
        button4.setOnClickListener(new SettingsClickListener(this, 1));

    }

}
