/*
 * Scheduling form with three drop-down lists and an OK button. Each spinner is filled from a
 * string-array resource through an ArrayAdapter that uses the platform's simple spinner layouts.
 * The OK button is handled by ClickDispatcher with code 1.
 */
package ir.rentazo.redka;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import listeners.ClickDispatcher;

public class SchedulerActivity extends AppCompatActivity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scheduler);

    // Spinner items follow the order of each resource array; an empty array gives an empty
    // spinner.
    String repeat_type[] = getResources().getStringArray(R.array.repeat_type);
    String action[] = getResources().getStringArray(R.array.action);
    String value[] = getResources().getStringArray(R.array.value);

    Spinner spnRepeatType = findViewById(R.id.spnRepeatType);
    ArrayAdapter<String> repeat_typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,repeat_type);
    // The item layout shows the closed spinner, and the dropdown layout is used for the open list.
    repeat_typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spnRepeatType.setAdapter(repeat_typeAdapter);

    Spinner spnAction = findViewById(R.id.spnAction);
    ArrayAdapter<String> actionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,action);
    actionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spnAction.setAdapter(actionAdapter);

    Spinner spnValue = findViewById(R.id.spnValue);
    ArrayAdapter<String> valueAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,value);
    valueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spnValue.setAdapter(valueAdapter);

    Button btnOK = findViewById(R.id.btnOK);
    // The same dispatcher with code 0 serves BlankActivity's OK button.
    btnOK.setOnClickListener(new ClickDispatcher(this, 1));
  }

}
