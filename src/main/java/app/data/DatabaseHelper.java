/*
 * Opens the SQLite file "redka.db" at schema version 1 and creates three tables on first use:
 * mDevice for devices, and Message and DeviceData for messages and named values, which point back
 * to a device through device_id. Each table stamps its rows with a create_date that defaults to
 * the current time.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "redka.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE `mDevice` (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, number1 TEXT, number2 TEXT, password TEXT, status INTEGER, model TEXT, icon TEXT, simcard_id INTEGER, create_date DATETIME DEFAULT CURRENT_TIMESTAMP);");
        db.execSQL("CREATE TABLE `Message` (id\tINTEGER PRIMARY KEY AUTOINCREMENT,device_id\tINTEGER,number\tTEXT,content\tTEXT,type\tTEXT,create_date\tDATETIME DEFAULT CURRENT_TIMESTAMP);");
        db.execSQL("CREATE TABLE `DeviceData` (id INTEGER PRIMARY KEY AUTOINCREMENT, device_id INTEGER, data_name TEXT, data_value TEXT, create_date DATETIME DEFAULT CURRENT_TIMESTAMP);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the same CREATE TABLE statements again, and nothing is dropped or migrated first.
        onCreate(db);
    }
}
