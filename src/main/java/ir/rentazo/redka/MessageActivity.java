package ir.rentazo.redka;

import android.os.Bundle;

import e.i_2;

/**
 * Only inflates activity_message. There is no further setup.
 */
public class MessageActivity extends i_2 {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message);
  }
}
