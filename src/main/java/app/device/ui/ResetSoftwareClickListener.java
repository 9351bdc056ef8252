/*
 * Dialog-button handler that wipes the app's stored state. It clears all shared preferences,
 * empties and drops the device, message and device-data tables, and recreates them with empty
 * schemas. It then shows a non-cancelable confirmation. All of this runs synchronously on the
 * thread that delivers the dialog click.
 */
package app.device.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import ir.rentazo.redka.R;

import app.data.DatabaseHelper;
import app.util.AppPrefs;

public final class ResetSoftwareClickListener implements DialogInterface.OnClickListener {
    public ResetSoftwareClickListener(SoftwareSettingsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Clear Shared Preferences
        SharedPreferences.Editor editor = AppPrefs.getPreferences().edit();
        // commit writes synchronously, so the preferences are already cleared before the database
        // work starts.
        editor.clear();
        editor.commit();

        Context ctx = owner.getContext();

        // Clear Database
        DatabaseHelper dbHelper = new DatabaseHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // DELETE on a missing table throws, so these three statements need all the tables to
        // exist. Each CREATE below must follow its DROP, or it fails because the table is still
        // there.
        db.execSQL("DELETE FROM   mDevice");
        db.execSQL("DELETE FROM   DeviceData");
        db.execSQL("DELETE FROM   Message");
        db.execSQL("DROP TABLE IF EXISTS mDevice");
        db.execSQL("DROP TABLE IF EXISTS Message");
        db.execSQL("DROP TABLE IF EXISTS DeviceData");
        // Each recreated table has an autoincrement id and a create_date that is filled with the
        // current timestamp on insert.
        db.execSQL("CREATE TABLE `mDevice` (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, number1 TEXT, number2 TEXT, password TEXT, status INTEGER, model TEXT, icon TEXT, simcard_id INTEGER, create_date DATETIME DEFAULT CURRENT_TIMESTAMP);");
        db.execSQL("CREATE TABLE `Message` (id\tINTEGER PRIMARY KEY AUTOINCREMENT,device_id\tINTEGER,number\tTEXT,content\tTEXT,type\tTEXT,create_date\tDATETIME DEFAULT CURRENT_TIMESTAMP);");
        db.execSQL("CREATE TABLE `DeviceData` (id INTEGER PRIMARY KEY AUTOINCREMENT, device_id INTEGER, data_name TEXT, data_value TEXT, create_date DATETIME DEFAULT CURRENT_TIMESTAMP);");

        db.close();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.getContext());

        dialogBuilder.setTitle("");
        dialogBuilder.setMessage(owner.getContext().getString(R.string.SoftwareResetSuccessfully));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(owner.getContext().getString(R.string.btnOK),
            new DialogInterface.OnClickListener() {
                // The OK handler is empty: pressing it only dismisses the dialog, and the app
                // keeps running without a restart.
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                }
            });

        dialogBuilder.show();
    }

    public final SoftwareSettingsFragment owner;
}
