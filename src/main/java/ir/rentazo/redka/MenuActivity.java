/*
 * Opened for the drawer's settings item; it only inflates activity_menu and adds no behaviour.
 */
package ir.rentazo.redka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MenuActivity extends AppCompatActivity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_menu);

  }
}
