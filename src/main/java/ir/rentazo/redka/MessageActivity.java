/*
 * Opened for the drawer's messages item; it only inflates activity_message and adds no behaviour.
 */
package ir.rentazo.redka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MessageActivity extends AppCompatActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message);
  }
}
