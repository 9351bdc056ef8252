/*
 * Stores per-device named values in the DeviceData table, keyed by device_id and a lowercased
 * data_name. setValue writes by updating the matching row and inserts a new one when no row
 * changed. getValue and getSignal read the first matching row back through fromCursor. Names are
 * lowercased on both paths, so "Signal" and "signal" address the same entry.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.Timestamp;

public final class DeviceData {

    public String value;
    /**
     * Holds create_date exactly as stored. setValue writes java.sql.Timestamp text with fractional
     * seconds, while a row that relies on the column default holds SQLite's CURRENT_TIMESTAMP
     * text.
     */
    public String createDate;

    @SuppressLint("Range")
    public static DeviceData fromCursor(Cursor cursor) {
        final DeviceData deviceData = new DeviceData();
        deviceData.value = cursor.getString(cursor.getColumnIndex("data_value"));
        deviceData.createDate = cursor.getString(cursor.getColumnIndex("create_date"));
        return deviceData;
    }

    public static String getValue(Context context, int deviceId, String name, String defValue) {
        // A null name throws NullPointerException here, before any database access.
        String key = name.toLowerCase();
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        Cursor cursor = db.query("DeviceData", new String[]{"*"}, "device_id=? and data_name =?",
                new String[]{String.valueOf(deviceId), key}, null, null, null);
        // A missing row returns defValue unchanged, which may be null.
        String value = cursor.moveToFirst() ? fromCursor(cursor).value : defValue;
        cursor.close();
        db.close();
        return value;
    }

    public static int deleteByDevice(Context context, int deviceId) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        int result = db.delete("DeviceData", "device_id=?",
                new String[]{String.valueOf(deviceId)});
        db.close();
        return result;
    }

    /**
     * Reads the fixed key "signal" for device id 1 only and returns the whole record, so the
     * caller also gets its create_date. No row gives null.
     */
    public static DeviceData getSignal(Context context) {
        String key = "signal";
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        Cursor cursor = db.query("DeviceData", new String[]{"*"}, "device_id=? and data_name =?",
                new String[]{String.valueOf(1), key}, null, null, null);
        DeviceData deviceData = cursor.moveToFirst() ? fromCursor(cursor) : null;
        cursor.close();
        db.close();
        return deviceData;
    }

    public static void setValue(Context context, int deviceId, String name, String value) {
        String key = name.toLowerCase();
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        String datetime = ts.toString();
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data_value", value);
        values.put("create_date", datetime);
        // Returns the number of rows changed, and every row sharing this device and name receives
        // the new value.
        int result = db.update("DeviceData", values, "device_id=? and data_name=?",
                new String[]{String.valueOf(deviceId), key});
        db.close();
        // No existing row for this key: insert a new one
        if (result == 0) {
            SQLiteDatabase db1 = new DatabaseHelper(context).getWritableDatabase();
            ts = new Timestamp(System.currentTimeMillis());
            datetime = ts.toString();
            ContentValues values1 = new ContentValues();
            values1.put("device_id", deviceId);
            values1.put("data_name", key);
            values1.put("data_value", value);
            values1.put("create_date", datetime);
            db1.insert("DeviceData", null, values1);
            db1.close();
        }
    }

}
